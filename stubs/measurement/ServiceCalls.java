// Stand-in for the measurement library's service-call wrapper: hands events to the service core.
package measurement;

public class ServiceCalls {
    public final MeasurementService service;

    public ServiceCalls(MeasurementService service) {
        this.service = service;
    }

    public void handleEvent(EventParcel event, AppMetadata metadata) {
        service.logEvent(event, metadata.appId);
    }
}
