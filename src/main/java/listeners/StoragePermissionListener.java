package listeners;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.PermissionListener;
import com.obmetia.apps.statussaver.MainActivity;

/**
 * Up to Android Q: a granted storage permission lists the statuses, a denied one explains why it
 * is needed.
 */
public final class StoragePermissionListener implements PermissionListener {
    public final MainActivity activity;

    public StoragePermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        activity.refreshAllTabs();
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        activity.showPermissionDialog();
    }
}
