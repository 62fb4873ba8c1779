// Stand-in for the measurement library's job runner: the job service it reports to.
package jobs;

import android.app.Service;

public final class JobRunner {
    public final Service service;

    public JobRunner(Service service) {
        this.service = service;
    }
}
