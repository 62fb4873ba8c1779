// Stand-in for androidx PreferenceCategory: a titled, non-clickable group of preferences.
package androidx.preference;

import android.content.Context;

public class PreferenceCategory extends PreferenceGroup {

    public PreferenceCategory(Context context) {
        super(context);
    }
}
