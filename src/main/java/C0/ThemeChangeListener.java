package C0;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;

/**
 * Applies a new "theme" value ("light", "dark", or anything else for the system's choice) as the
 * app's night mode and accepts the change; the settings screen makes it with kind 28.
 */
public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final Object owner;

    public ThemeChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if ("light".equals(newValue)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if ("dark".equals(newValue)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        return true;
    }
}
