/*
 * Each time the third tab is selected, hides the Saved tab's badge and sets the shared saved
 * counter back to zero; unselecting and reselecting do nothing.
 */
package listeners;

import com.google.android.material.tabs.TabLayout;
import com.obmetia.apps.statussaver.MainActivity;

import config.StatusConfig;

/**
 * Selecting the Saved tab marks its newly saved statuses as seen (kind 0).
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;
    public final int kind;

    public TabSelectionListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 2) {
            // Uses the static badge that MainActivityCallbacks stores while configuring tab 2, so
            // that must have happened before any selection, or this is null.
            MainActivity.savedTabBadge.setBadgeVisible(false);
            StatusConfig.savedCount = 0;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
