// Stand-in for androidx core's reply runnable: hands a result to its consumer where it is run.
package dispatch;

import app.analytics.tasks.ResultConsumer;

public final class ResultRunnable implements Runnable {
    private final ResultConsumer consumer;
    private final Object result;

    /** kind 6 (the only one used) is the reply body; the flag is not used by that body. */
    public ResultRunnable(ResultConsumer consumer, Object result, int kind, boolean flag) {
        this.consumer = consumer;
        this.result = result;
    }

    @Override
    public void run() {
        consumer.accept(result);
    }
}
