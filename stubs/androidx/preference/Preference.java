// Stand-in for androidx Preference: one entry of a settings screen (key, title, visibility, intent, change listener).
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class Preference {
    public boolean mVisible = true;
    public PreferenceGroupAdapter mListener;
    public OnPreferenceChangeListener mOnChangeListener;
    public Intent mIntent;

    final Context mContext;
    PreferenceManager mPreferenceManager;
    String mKey;
    CharSequence mTitle;
    String mDefaultValue;

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public Preference(Context context) {
        mContext = context;
    }

    /** Joins the manager's preferences and stores the default value if none is stored yet. */
    public void onAttachedToHierarchy(PreferenceManager manager) {
        mPreferenceManager = manager;
        if (mKey != null && mDefaultValue != null && !manager.getSharedPreferences().contains(mKey)) {
            persistString(mDefaultValue);
        }
    }

    public void onDetached() {
        mListener = null;
    }

    /** A row tap: the preference's own action, then its intent if it has one. */
    void performClick() {
        onClick();
        if (mIntent != null) {
            mContext.startActivity(mIntent);
        }
    }

    void onClick() {
    }

    boolean callChangeListener(Object newValue) {
        return mOnChangeListener == null || mOnChangeListener.onPreferenceChange(this, newValue);
    }

    void persistString(String value) {
        SharedPreferences.Editor editor = mPreferenceManager.getEditor();
        editor.putString(mKey, value);
        if (!mPreferenceManager.mNoCommit) {
            editor.apply();
        }
    }
}
