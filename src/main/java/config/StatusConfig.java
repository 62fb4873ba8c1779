package config;

import android.os.Environment;
import android.text.Html;
import android.text.Spanned;

import java.io.File;

/**
 * App-wide state and the folders the tabs read from and save to.
 */
public final class StatusConfig {
    // No space: up to Android 10 the listeners cut the path out of a file URI, where a space is %20.
    public static final String SAVED_FOLDER = "SavedStatuses";

    // Set from the drawer: true when WhatsApp Business is chosen.
    public static boolean isBusiness;
    public static int savedCount;
    public static int permissionRequestCount;
    // App-storage folder that SavedFragment.loadStatuses imports from.
    public static String rootPath;
    public static File storageDir;
    // Path of the public saved-statuses folder, set by getStorageDir().
    public static String legacyPath;

    private StatusConfig() {}

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The .Statuses folder of the chosen app in shared storage. */
    public static String getStatusesPath() {
        String app = isBusiness ? "WhatsApp Business" : "WhatsApp";
        return Environment.getExternalStorageDirectory().getPath() + "/" + app + "/Media/.Statuses";
    }

    /** MediaStore relative path of saved statuses. */
    public static String getRelativePath() {
        return Environment.DIRECTORY_PICTURES + "/" + SAVED_FOLDER + "/";
    }

    /** The public saved-statuses folder (the same folder as getRelativePath()); created when missing. */
    public static File getStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), getRelativePath());
        dir.mkdirs();
        legacyPath = dir.getPath();
        return dir;
    }
}
