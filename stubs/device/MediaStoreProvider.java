// Stand-in for the phone's media store (authority "media"): images and video collections of volume "external", files kept under shared storage.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows live in an in-memory SQLite table, files at {@code <external storage>/<relative_path><_display_name>}.
 * Not in the app's manifest: tests and the start register it, e.g.
 * {@code Robolectric.setupContentProvider(MediaStoreProvider.class, "media")}.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The table has only these columns, while the media store offers many more, such as
        // date_added and width, so a projection or selection naming another column fails here.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media TEXT, _display_name TEXT,"
                + " mime_type TEXT, _size INTEGER DEFAULT 0, relative_path TEXT, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** "images" or "video" for content://media/external/{images|video}/media[/id]. */
    private static String media(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !segments.get(0).equals("external") || !Arrays.asList("images", "video").contains(segments.get(1))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return segments.get(1);
    }

    /** The WHERE clause and its arguments for a collection or item URI plus the caller's selection. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        args.add(media(uri));
        String where = "media = ?";
        if (uri.getPathSegments().size() > 3) {
            where += " AND _id = ?";
            args.add(uri.getLastPathSegment());
        }
        if (selection != null) {
            where += " AND (" + selection + ")";
            args.addAll(Arrays.asList(selectionArgs != null ? selectionArgs : new String[0]));
        }
        return where;
    }

    private static File file(String relativePath, String displayName) {
        return new File(new File(Environment.getExternalStorageDirectory(), relativePath), displayName);
    }

    /** Brings _size up to date with the files, which callers write through openFile. */
    private void syncSizes() {
        try (Cursor c = db.query("files", new String[]{"_id", "relative_path", "_display_name"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                ContentValues size = new ContentValues();
                size.put("_size", file(c.getString(1), c.getString(2)).length());
                db.update("files", size, "_id = ?", new String[]{c.getString(0)});
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        syncSizes();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String media = media(uri);
        ContentValues row = new ContentValues(values);
        String name = row.getAsString("_display_name");
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(row.getAsString("mime_type"));
        if (extension != null && !name.contains(".")) {
            name += "." + extension;
        }
        String relativePath = row.getAsString("relative_path");
        if (relativePath == null) {
            relativePath = media.equals("video") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        }
        if (!relativePath.endsWith("/")) {
            relativePath += "/";
        }
        row.put("_display_name", name);
        row.put("relative_path", relativePath);
        row.put("media", media);
        File file = file(relativePath, name);
        file.getParentFile().mkdirs();
        try {
            // When a file of that name already exists, createNewFile just returns false and the
            // new row shares that file; the media store instead gives the new item a unique name.
            file.createNewFile();
        } catch (java.io.IOException e) {
            return null;
        }
        long id = db.insert("files", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        // Only the row changes here, so a new _display_name or relative_path leaves the file at
        // its old path, unlike the media store, which moves the file.
        return db.update("files", values, where, args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor c = query(uri, new String[]{"relative_path", "_display_name"}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                file(c.getString(0), c.getString(1)).delete();
            }
        }
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.delete("files", where, args.toArray(new String[0]));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"relative_path", "_display_name"}, null, null, null)) {
            if (uri.getPathSegments().size() < 4 || !c.moveToFirst()) {
                throw new FileNotFoundException("No item at " + uri);
            }
            return ParcelFileDescriptor.open(file(c.getString(0), c.getString(1)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
