// Stand-in for androidx DocumentFile: a file on disk or a document of a documents provider.
package androidx.documentfile.provider;

import android.content.Context;
import android.net.Uri;

public abstract class DocumentFile {
    /** A document given by its content URI (e.g. a tree's folder). */
    public static DocumentFile fromSingleUri(Context context, Uri uri) {
        return new TreeDocumentFile(context, uri);
    }

    public abstract Uri getUri();

    public abstract long length();

    public abstract boolean exists();

    public abstract boolean isDirectory();

    public abstract boolean canRead();
}
