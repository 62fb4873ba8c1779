/*
 * Deletes a saved status once the user confirms in the dialog, then shows a toast with the outcome
 * and closes the dialog. Above Android Q the path is handled as a content URI and removed through
 * the activity's ContentResolver. On Q and older it is turned into a file path and the file is
 * deleted directly. Only a successful delete refreshes the saved tab.
 */
package app.status.ui;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.obmetia.apps.statussaver.MainActivity;

import java.io.File;
import java.io.IOException;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final StatusAdapter adapter;
    public final String path;

    public DeleteConfirmListener(StatusAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        String path;
        MainActivity activity;
        ContentResolver cR;
        File file;
        activity = adapter.activity;
        cR = activity.getContentResolver();
        path = this.path;
        // Newer versions cannot delete the file directly, so the MediaStore record is removed
        // instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                // Zero deleted rows is turned into an IOException so it reaches the generic
                // failure toast below.
                if (cR.delete(Uri.parse(path), null, null) == 0) {
                    throw new IOException("No saved status deleted: " + path);
                }
                Toast.makeText(activity, "Successfully deleted the saved status!", Toast.LENGTH_SHORT).show();
                activity.refreshSavedTab();
            } catch (RecoverableSecurityException e1) {
                e1.printStackTrace();
                Toast.makeText(activity, "This file was not created by this app. Maybe you re-installed the app, in which case you must delete from the Gallery", Toast.LENGTH_LONG).show();
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(activity, "Something went wrong during deleting the saved status", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // Strip the 7-character URI scheme prefix to get the file path
                file = new File(path.substring(7));
                System.out.println(path + file.exists());
                // A false return is also made an exception, so every failure on this path shows
                // the same toast.
                if (!file.delete()) {
                    throw new IOException("Could not delete " + file);
                }
                Toast.makeText(activity, "Successfully deleted the saved status!", Toast.LENGTH_SHORT).show();
                activity.refreshSavedTab();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Something went wrong during deleting the saved status", Toast.LENGTH_SHORT).show();
            }
        }

        // Every catch above handles its error without rethrowing, so the dialog is dismissed on
        // success and on failure alike.
        dialogInterface.dismiss();
    }
}
