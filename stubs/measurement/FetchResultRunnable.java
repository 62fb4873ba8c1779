// Stand-in for the measurement library's fetch-result runnable: hands a fetch's outcome to the task's listener.
package measurement;

import app.analytics.tasks.MeasurementTask;

import java.io.IOException;
import java.util.Map;

public final class FetchResultRunnable implements Runnable {
    private final MeasurementTask task;
    private final int status;
    private final IOException error;
    private final byte[] body;
    private final Map headers;

    public FetchResultRunnable(MeasurementTask task, int status, IOException error, byte[] body, Map headers) {
        this.task = task;
        this.status = status;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public void run() {
        ((FetchListener) task.holder).onFetched(status, error, body, headers);
    }
}
