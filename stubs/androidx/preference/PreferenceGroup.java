// Stand-in for androidx PreferenceGroup: a preference holding child preferences.
package androidx.preference;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {
    final List<Preference> mPreferences = new ArrayList<>();

    public PreferenceGroup(Context context) {
        super(context);
    }

    /** findPreference: the preference with this key anywhere below this group, or null. */
    public Preference findPreference(String key) {
        // Only children are searched; androidx also returns this group when its own key matches,
        // and rejects a null key with IllegalArgumentException.
        for (Preference preference : mPreferences) {
            if (key.equals(preference.mKey)) {
                return preference;
            }
            if (preference instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) preference).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onAttachedToHierarchy(PreferenceManager manager) {
        super.onAttachedToHierarchy(manager);
        for (Preference preference : mPreferences) {
            preference.onAttachedToHierarchy(manager);
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        for (Preference preference : mPreferences) {
            preference.onDetached();
        }
    }
}
