// Stand-in for androidx PreferenceFragmentCompat: a fragment that inflates preferences in O(rootKey) and lists them.
package androidx.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.r_2;

public abstract class PreferenceFragmentCompat extends r_2 {
    private static final int MSG_BIND_PREFERENCES = 1;

    public PreferenceManager mPreferenceManager;
    public boolean mHavePrefs;
    public boolean mInitDone;
    public final Handler mHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what != MSG_BIND_PREFERENCES) {
            return false;
        }
        bindPreferences();
        return true;
    });

    private LinearLayout mList;

    /** onCreatePreferences: inflates and installs the screen; rootKey names a nested screen or is null. */
    public abstract void O(String rootKey);

    /** findPreference in the installed screen. */
    public Preference N(String key) {
        PreferenceScreen screen = mPreferenceManager == null ? null : mPreferenceManager.mPreferenceScreen;
        return screen == null ? null : screen.x(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(requireContext());
        O(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new LinearLayout(requireContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(mList);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mHavePrefs) {
            bindPreferences();
        }
        mInitDone = true;
    }

    @Override
    public void onDestroyView() {
        mHandler.removeMessages(MSG_BIND_PREFERENCES);
        if (mPreferenceManager.mPreferenceScreen != null) {
            mPreferenceManager.mPreferenceScreen.onDetached();
        }
        mList = null;
        mInitDone = false;
        super.onDestroyView();
    }

    private void bindPreferences() {
        PreferenceScreen screen = mPreferenceManager.mPreferenceScreen;
        if (screen != null && mList != null) {
            new PreferenceGroupAdapter(screen, mList);
        }
    }
}
