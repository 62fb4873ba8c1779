// Stand-in for androidx PreferenceScreen: the root group of a settings hierarchy.
package androidx.preference;

import android.content.Context;

public class PreferenceScreen extends PreferenceGroup {

    public PreferenceScreen(Context context) {
        super(context);
    }
}
