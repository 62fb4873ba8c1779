// Stand-in for androidx PreferenceFragmentCompat: a fragment that inflates preferences in onCreatePreferences and lists them.
package androidx.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public abstract class PreferenceFragmentCompat extends Fragment {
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

    /** Inflates and installs the screen; rootKey names a nested screen or is null. */
    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    /** Finds a preference in the installed screen. */
    public Preference findPreference(String key) {
        PreferenceScreen screen = mPreferenceManager == null ? null : mPreferenceManager.mPreferenceScreen;
        return screen == null ? null : screen.findPreference(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(requireContext());
        // This stub always passes a null rootKey, whereas androidx reads the root key from the
        // fragment's arguments.
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows go into a plain vertical LinearLayout inside a ScrollView, where androidx lists
        // them in a RecyclerView.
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
