// Stand-in for androidx TreeDocumentFile under its short name: a document of a documents provider, read by queries.
package Z;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.internal.measurement.h1_2;

public class b_2 extends DocumentFile {
    public final Context n;
    public final Uri o;

    public b_2(Context context, Uri uri) {
        n = context;
        o = uri;
    }

    /** exists(): the provider knows the document id. */
    public boolean B() {
        return h1_2.queryString(n, o, DocumentsContract.Document.COLUMN_DOCUMENT_ID) != null;
    }

    @Override
    public Uri getUri() {
        return o;
    }

    @Override
    public long length() {
        String size = h1_2.queryString(n, o, DocumentsContract.Document.COLUMN_SIZE);
        return size == null ? 0 : Long.parseLong(size);
    }

    @Override
    public boolean exists() {
        return B();
    }

    @Override
    public boolean isDirectory() {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(h1_2.q(n, o));
    }

    @Override
    public boolean canRead() {
        return n.checkCallingOrSelfUriPermission(o, Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED
                && !TextUtils.isEmpty(h1_2.q(n, o));
    }
}
