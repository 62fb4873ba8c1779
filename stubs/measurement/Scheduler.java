// Stand-in for the measurement library's scheduler: one worker thread.
package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Scheduler {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        worker = new Thread(r, "Measurement Worker");
        worker.setDaemon(true);
        return worker;
    });

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void checkOnThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
