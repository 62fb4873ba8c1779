// Stand-in for the measurement library's service client: the bound remote service, if any.
package measurement;

import android.os.SystemClock;

public class ServiceClient {
    public final Object host;
    public MeasurementServiceApi service;
    /** When the last service call ended; the idle disconnect counts from it. */
    public long lastCallMillis;

    public ServiceClient(AnalyticsRuntime host, MeasurementServiceApi service) {
        this.host = host;
        this.service = service;
    }

    public void afterServiceCall() {
        lastCallMillis = SystemClock.elapsedRealtime();
    }
}
