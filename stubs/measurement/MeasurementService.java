// Stand-in for the measurement library's service core: logs events and keeps user properties per app (in memory).
package measurement;

import android.content.Context;

import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementService {
    public final AnalyticsRuntime runtime;
    public final EventStore store;
    public final EventConverter converter = new EventConverter();
    public final ConfigStore configs = new ConfigStore();
    /** Logged events by app id, in order. */
    public final Map<String, List<EventParcel>> events = new HashMap<>();
    /** Saved user properties and conditional ones, by "appId/name". */
    public final Map<String, PropertyValue> properties = new HashMap<>();
    public final Map<String, ConditionalEntry> conditionals = new HashMap<>();

    public MeasurementService(AnalyticsRuntime runtime, Context context) {
        this.runtime = runtime;
        store = new EventStore(runtime, this, context);
    }

    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public void checkOnWorkerThread() {
        runtime.scheduler.checkOnThread();
    }

    public Logger getLogger() {
        return runtime.logger;
    }

    public MeasurementUtils getUtils() {
        return runtime.utils;
    }

    public Clock getClock() {
        return Clock.systemUTC();
    }

    public void logEvent(EventParcel event, String appId) {
        getLogger().verboseLog.log(appId, event, "Logging event. appId, event");
        events.computeIfAbsent(appId, k -> new ArrayList<>()).add(event);
    }

    public void saveProperty(PropertyValue property, AppMetadata metadata) {
        properties.put(metadata.appId + "/" + property.name, property);
    }

    public void removeProperty(String name, AppMetadata metadata) {
        properties.remove(metadata.appId + "/" + name);
    }

    public void saveEntry(ConditionalEntry entry, AppMetadata metadata) {
        conditionals.put(metadata.appId + "/" + entry.property.name, entry);
    }

    public void removeEntry(ConditionalEntry entry, AppMetadata metadata) {
        conditionals.remove(metadata.appId + "/" + entry.property.name);
    }
}
