// Stand-in for the measurement library's runtime: the components the deferred tasks reach through a host.
package measurement;

import android.content.Context;

public class AnalyticsRuntime {
    /** Shows app ids and parameter names in log lines as they are. */
    public static final class LogFormatter {
        public String format(String appId) {
            return appId;
        }

        public String formatParamName(String name) {
            return name;
        }
    }

    public final Scheduler scheduler = new Scheduler();
    public final Logger logger = new Logger();
    public final MeasurementUtils utils = new MeasurementUtils();
    public final LogFormatter logFormatter = new LogFormatter();
    public final MeasurementPrefs prefs;
    public final InstanceState instanceState = new InstanceState();

    public AnalyticsRuntime(Context context) {
        prefs = new MeasurementPrefs(context);
    }

    public static void checkInitialized(Object component) {
        checkCreated(component);
    }

    public static void checkCreated(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkRegistered(Object component) {
        checkCreated(component);
    }
}
