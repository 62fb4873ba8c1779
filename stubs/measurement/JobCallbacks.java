// Stand-in for the measurement library's job-service callbacks.
package measurement;

import android.app.job.JobParameters;

public interface JobCallbacks {
    void onJobFinished(JobParameters params);
}
