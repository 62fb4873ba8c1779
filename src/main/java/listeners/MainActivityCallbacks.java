package listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obmetia.apps.statussaver.MainActivity;

import config.StatusConfig;
import com.google.android.material.badge.BadgeDrawable;

/**
 * Keeps the statuses folder picked in the system folder picker, and names the tabs, giving the
 * Saved tab its badge of newly saved statuses.
 */
public final class MainActivityCallbacks implements ActivityResultCallback<Uri>, TabLayoutMediator.TabConfigurationStrategy {
    public static final String[] TAB_TITLES = { "Images", "Videos", "Saved" };
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    // A cancelled pick gives null and changes nothing.
    @Override
    public final void onActivityResult(Uri treeUri) {
        if (treeUri == null) {
            return;
        }
        activity.getContentResolver().takePersistableUriPermission(treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.preferences.edit()
                .putString(StatusConfig.isBusiness ? "WAB_TREE" : "WA_TREE", treeUri.toString()).apply();
        activity.refreshAllTabs();
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(TAB_TITLES[position]);
        if (position == 2) {
            BadgeDrawable badge = tab.getOrCreateBadge();
            badge.setBadgeVisible(false);
            MainActivity.savedTabBadge = badge;
        }
    }
}
