// Stand-in for androidx AppCompatDelegate: the app-wide night mode, applied to each activity's configuration;
// a new mode recreates the created activities that it changes.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int defaultNightMode = MODE_NIGHT_FOLLOW_SYSTEM;
    private static final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static void setDefaultNightMode(int mode) {
        if (mode == defaultNightMode) {
            return;
        }
        defaultNightMode = mode;
        int night = night();
        for (Activity activity : new ArrayList<>(activities)) {
            if (nightBits(activity.getResources().getConfiguration()) != night) {
                activity.recreate();
            }
        }
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    private static int nightBits(Configuration config) {
        return config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    private static int night() {
        if (defaultNightMode == MODE_NIGHT_YES) {
            return Configuration.UI_MODE_NIGHT_YES;
        } else if (defaultNightMode == MODE_NIGHT_NO) {
            return Configuration.UI_MODE_NIGHT_NO;
        }
        return nightBits(Resources.getSystem().getConfiguration());
    }

    /**
     * Puts the night bits of the mode into the created activity's resources and restyles its theme,
     * before its views are made. An activity of another Application belongs to a process that is gone.
     */
    static void applyNightMode(Activity activity) {
        activities.removeIf(other -> other.getApplication() != activity.getApplication());
        activities.add(activity);
        int night = night();
        Resources resources = activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        if (nightBits(config) != night) {
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            activity.getTheme().applyStyle(activity.getThemeResId(), true);
        }
    }

    static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
