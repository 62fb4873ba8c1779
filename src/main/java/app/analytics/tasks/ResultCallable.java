package app.analytics.tasks;

/**
 * Work whose result MeasurementTask kind 0 hands to a {@link ResultConsumer}.
 */
public interface ResultCallable {
    Object call() throws Exception;
}
