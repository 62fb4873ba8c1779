// Stand-in for the measurement library's service host.
package measurement;

public final class ServiceHost {
    public final MeasurementService service;

    public ServiceHost(MeasurementService service) {
        this.service = service;
    }
}
