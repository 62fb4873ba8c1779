// Stand-in for androidx RawDocumentFile: a DocumentFile over a java.io.File.
package androidx.documentfile.provider;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

public class RawDocumentFile extends DocumentFile {
    public final File file;

    public RawDocumentFile(File file) {
        this.file = file;
    }

    /** Creates an empty file in this folder; a name without extension gets the MIME type's. */
    public DocumentFile createFile(String mimeType, String displayName) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // The library appends the extension to any name; here a name that already has a '.' is
        // kept, so "a.mp4" given video/mp4 stays "a.mp4".
        if (extension != null && !displayName.contains(".")) {
            displayName += "." + extension;
        }
        File target = new File(file, displayName);
        try {
            target.createNewFile();
            return new RawDocumentFile(target);
        } catch (IOException e) {
            Log.w("DocumentFile", "Failed to createFile: " + e);
            return null;
        }
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(file);
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public boolean canRead() {
        return file.canRead();
    }
}
