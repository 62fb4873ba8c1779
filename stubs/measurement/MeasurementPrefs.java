// Stand-in for the measurement library's shared preferences: consent and the stored app instance id.
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumSet;
import java.util.Set;

public class MeasurementPrefs {
    public static final class Consent {
        private final Set<ConsentType> granted;

        Consent(Set<ConsentType> granted) {
            this.granted = granted;
        }

        public boolean isGranted(ConsentType type) {
            return granted.contains(type);
        }
    }

    public final class StringPref {
        private final String key;

        StringPref(String key) {
            this.key = key;
        }

        /** null removes the value. */
        public void setValue(String value) {
            prefs.edit().putString(key, value).apply();
        }

        public String getValue() {
            return prefs.getString(key, null);
        }
    }

    private final SharedPreferences prefs;
    public final StringPref instanceIdPref = new StringPref("app_instance_id");

    public MeasurementPrefs(Context context) {
        prefs = context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE);
    }

    /** A type not set is granted. */
    public Consent getConsent() {
        Set<ConsentType> granted = EnumSet.noneOf(ConsentType.class);
        for (ConsentType type : ConsentType.values()) {
            if (prefs.getBoolean("consent_" + type, true)) {
                granted.add(type);
            }
        }
        return new Consent(granted);
    }

    public void setConsent(ConsentType type, boolean granted) {
        prefs.edit().putBoolean("consent_" + type, granted).apply();
    }
}
