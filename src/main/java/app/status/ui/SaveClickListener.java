/*
 * Handles taps on a status row. In viewing mode it opens the full-screen viewer; otherwise it
 * copies the status bytes into the save location and raises the saved-tab badge count. Before
 * copying it asks the adapter whether a matching copy already exists, and if one does it stops
 * with a toast. Up to Android Q it writes a file into the storage directory; on later versions it
 * inserts a MediaStore record under the configured relative path and streams into it. A failed
 * copy removes the partly written file or record.
 */
package app.status.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import config.StatusConfig;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeState;
import com.obmetia.apps.statussaver.MainActivity;
import androidx.documentfile.provider.RawDocumentFile;
import model.StatusItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

// Active, used in StatusAdapter
public final class SaveClickListener implements View.OnClickListener {

    public final StatusAdapter adapter;
    public final StatusItem item;
    /**
     * Source URI string that the bytes are read from and the viewer is opened with; the adapter
     * passes either the item's own URI or a string derived from it.
     */
    public final String path;
    public final int mode;

    public SaveClickListener(StatusAdapter adapter, StatusItem item, String path, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
        this.path = path;
    }

    // Mode 0 opens the viewer; any other mode saves the status
    @Override
    public void onClick(View view) {
        String mimeType;
        final boolean[] alreadyExists = new boolean[1];

        if (mode != 0) {
            try {
                // Derived from the URI's extension, so a name ending in .mp4 gives video/mp4; it
                // is null when the extension is unknown, and only the MediaStore insert uses it.
                mimeType = StatusAdapter.getMimeType(this.item.uri);
                // The duplicate check runs before any write, so tapping save twice on the same
                // status leaves a single copy.
                alreadyExists[0] = adapter.isAlreadySaved(this.item);
                final Context context = this.adapter.activity;
                if (alreadyExists[0]) {
                    System.out.println("File already exists, so not saving");
                    Toast.makeText(context, "Status already saved!", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String relativePath = StatusConfig.getRelativePath();
                System.out.println("Saving file at: " + relativePath);
                ContentResolver contentResolver = context.getContentResolver();
                // Android Q and older take the direct file route; newer versions go through
                // MediaStore.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    try {
                        final RawDocumentFile saveDirectory = new RawDocumentFile(StatusConfig.getStorageDir());
                        // The video name is passed without its extension and the image name with
                        // it; both get a type/extension string such as video/mp4, built from the
                        // item's lowercased type.
                        boolean isVideo = Objects.equals(this.item.type, "VIDEO");
                        RawDocumentFile target;
                        if (isVideo) {
                            target = (RawDocumentFile) saveDirectory.createFile(
                                    this.item.type.toLowerCase() + "/" + this.item.extension, this.item.baseName);
                        } else {
                            target = (RawDocumentFile) saveDirectory.createFile(
                                    this.item.type.toLowerCase() + "/" + this.item.extension,
                                    this.item.baseName + "." + this.item.extension);
                        }
                        // Copies in 1024-byte chunks until read returns -1; both streams are
                        // closed when the block ends, even on failure.
                        try (OutputStream output = contentResolver.openOutputStream(Uri.fromFile(target.file));
                             InputStream input = contentResolver.openInputStream(Uri.parse(this.path))) {
                            final byte[] buffer = new byte[1024];
                            while (true) {
                                final int read = input.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                        } catch (IOException exception) {
                            // A failed copy leaves no empty file that would count as already saved.
                            target.file.delete();
                            throw exception;
                        }
                        // Bump the saved counter shown on the badge
                        StatusConfig.savedCount++;
                        MainActivity.savedTabBadge.setBadgeVisible(true);
                        final BadgeDrawable getBadge = MainActivity.savedTabBadge;
                        final int savedCount = StatusConfig.savedCount;
                        // Negative counts clamp to zero; a count of 3, for example, sets the badge
                        // number to 3.
                        final int max = Math.max(0, savedCount);
                        final BadgeState state = getBadge.state;
                        final BadgeState.State config = state.current;
                        // The number is written into both the current and the overriding badge
                        // state, and the badge is re-measured and redrawn only when the value
                        // changed.
                        if (config.number != max) {
                            state.overriding.number = max;
                            config.number = max;
                            getBadge.textHelper.textWidthDirty = true;
                            getBadge.updateRadius();
                            getBadge.updateCenterAndBounds();
                            getBadge.invalidateSelf();
                        }
                        return;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                } else {
                    // Declared outside the try so the IOException handler can delete a record that
                    // was created before the failure.
                    Uri uri = null;
                    try {
                        final ContentValues values = new ContentValues();
                        // The display name is the base name alone, without the extension.
                        values.put("_display_name", this.item.baseName);
                        values.put("mime_type", mimeType);
                        values.put("relative_path", relativePath);
                        uri = contentResolver.insert(this.item.type == "VIDEO"
                                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        // A null from insert becomes an IOException so it takes the same cleanup
                        // path as a failed copy.
                        if (uri == null) {
                            throw new IOException("Failed to create new MediaStore record.");
                        }
                        try (OutputStream output = context.getContentResolver().openOutputStream(uri);
                             InputStream input = context.getContentResolver().openInputStream(Uri.parse(this.path))) {
                            final byte[] buffer = new byte[1024];
                            while (true) {
                                final int read = input.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            // A failed copy goes to the IOException handler, which deletes the record.
                            throw new IOException(exception);
                        }
                        // The same ContentValues object is reused for the update, so the insert
                        // columns must be removed first.
                        values.clear();
                        if (this.item.type == "VIDEO") {
                            // Clearing is_pending marks the record as finished so other apps can
                            // see it; only videos receive this update.
                            values.put("is_pending", Integer.valueOf(0));
                            context.getContentResolver().update(uri, values, null, null);
                        }
                        // Bump the saved counter shown on the badge
                        StatusConfig.savedCount++;
                        MainActivity.savedTabBadge.setBadgeVisible(true);
                        final BadgeDrawable getBadge = MainActivity.savedTabBadge;
                        final int savedCount = StatusConfig.savedCount;
                        final int max = Math.max(0, savedCount);
                        final BadgeState state = getBadge.state;
                        final BadgeState.State config = state.current;
                        if (config.number != max) {
                            state.overriding.number = max;
                            config.number = max;
                            getBadge.textHelper.textWidthDirty = true;
                            getBadge.updateRadius();
                            getBadge.updateCenterAndBounds();
                            getBadge.invalidateSelf();
                        }
                        return;
                    } catch (IOException exception) {
                        System.out.println("EXCEPTION OCCURRED DURING SAVE" + exception);
                        if (uri != null) {
                            contentResolver.delete(uri, null, null);
                        }
                        return;
                    }
                }
            } catch (Exception exception) {
                System.out.println("SAVE FILE FAILED" + exception);
            }
        } else {
            // Viewing mode skips the duplicate check and all writing.
            StatusAdapter.openViewer(this.item, adapter.activity, this.path);
        }
    }
}
