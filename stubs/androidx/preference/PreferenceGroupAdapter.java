// Stand-in for androidx PreferenceGroupAdapter: shows the visible preferences of a group as rows of a LinearLayout.
package androidx.preference;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PreferenceGroupAdapter {
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Runnable mSyncRunnable = this::syncMyPreferences;

    private final PreferenceGroup mGroup;
    private final LinearLayout mList;

    public PreferenceGroupAdapter(PreferenceGroup group, LinearLayout list) {
        mGroup = group;
        mList = list;
        syncMyPreferences();
    }

    /** Rebuilds the rows; a hidden group hides its children too. */
    void syncMyPreferences() {
        mList.removeAllViews();
        addRows(mGroup);
    }

    private void addRows(PreferenceGroup group) {
        for (Preference preference : group.mPreferences) {
            preference.mListener = this;
            if (!preference.mVisible) {
                continue;
            }
            TextView row = new TextView(mList.getContext());
            row.setText(preference.mTitle);
            int pad = (int) (16 * mList.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            // Every nested group, PreferenceScreen included, is listed inline under a bold
            // unclickable title; androidx shows a nested screen as one clickable row instead.
            if (preference instanceof PreferenceGroup) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
                mList.addView(row);
                addRows((PreferenceGroup) preference);
            } else {
                row.setTextSize(16);
                row.setOnClickListener(v -> preference.performClick());
                mList.addView(row);
            }
        }
    }
}
