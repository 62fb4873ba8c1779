package com.obmetia.apps.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import config.StatusConfig;
import device.MediaStoreProvider;
import device.StorageDocumentsProvider;

/** The phone's part for the start and the tests: messenger apps, their statuses folders, the device's providers. */
final class Phone {
    private Phone() {}

    static final String WA = "com.whatsapp";
    static final String WAB = "com.whatsapp.w4b";

    /** A fresh process: the app's static state back to its start values, the device's providers registered. */
    static void boot() {
        MainActivity.isFirstLaunch = true;
        MainActivity.launchCount = 0;
        StatusConfig.isBusiness = false;
        StatusConfig.savedCount = 0;
        StatusConfig.permissionRequestCount = 0;
        Robolectric.setupContentProvider(StorageDocumentsProvider.class, StorageDocumentsProvider.AUTHORITY);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The .Statuses folder of a messenger app in shared storage. */
    static File statuses(String packageName) {
        File folder = new File(Environment.getExternalStorageDirectory(),
                (packageName.equals(WAB) ? "WhatsApp Business" : "WhatsApp") + "/Media/.Statuses");
        folder.mkdirs();
        return folder;
    }

    /** What the system folder picker hands back for a folder. */
    static Uri tree(File folder) {
        return DocumentsContract.buildTreeDocumentUri(StorageDocumentsProvider.AUTHORITY,
                StorageDocumentsProvider.documentId(folder));
    }

    /** Whether one of the app's background loads (or the player's thread) is working. */
    private static boolean busy() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().matches("pool-.*|Thread-.*|ExoPlayer.*")
                && (t.getState() == Thread.State.NEW || t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED));
    }

    /** Runs the main looper until the app's background loads have come back. */
    static void idle() {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (i >= 3 && !busy()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!busy()) {
                    return;
                }
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The colour that the activity's window draws behind its views. */
    static int background(Activity activity) {
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    /** The window on top: the latest dialog that shows, else the activity. */
    static View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The first shown view under root whose text or description is the given one, or whose id is "#name"; or null. */
    static View find(View view, String text) {
        if (view.isShown() && (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                || text.equals(String.valueOf(view.getContentDescription()))
                || view.getId() > 0xffffff && text.equals("#" + view.getResources().getResourceEntryName(view.getId())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text on the window on top, as a user would, and lets the app react. */
    static void tap(Activity activity, String text) {
        View view = find(top(activity), text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not on the screen");
        }
        View item = view;
        while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        if (item.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }
}
