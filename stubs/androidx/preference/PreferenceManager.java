// Stand-in for androidx PreferenceManager: the default shared preferences (<package>_preferences) and the installed screen.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    public boolean mNoCommit;
    public SharedPreferences.Editor mEditor;
    public PreferenceScreen mPreferenceScreen;

    private final SharedPreferences mSharedPreferences;

    public PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /** While mNoCommit is set, all edits go to one held-back editor. */
    SharedPreferences.Editor getEditor() {
        if (!mNoCommit) {
            return mSharedPreferences.edit();
        }
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
        return mEditor;
    }
}
