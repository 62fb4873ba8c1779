package app.analytics.tasks;

/**
 * Receives the result of a {@link ResultCallable}, or null when the call failed.
 */
public interface ResultConsumer {
    void accept(Object result);
}
