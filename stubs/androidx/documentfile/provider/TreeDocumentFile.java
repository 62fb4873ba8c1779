// Stand-in for androidx TreeDocumentFile: a document of a documents provider, read by queries.
package androidx.documentfile.provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

public class TreeDocumentFile extends DocumentFile {
    public final Context mContext;
    public final Uri mUri;

    public TreeDocumentFile(Context context, Uri uri) {
        mContext = context;
        mUri = uri;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public long length() {
        String size = DocumentsContractApi.queryForString(mContext, mUri, DocumentsContract.Document.COLUMN_SIZE);
        return size == null ? 0 : Long.parseLong(size);
    }

    /** The provider knows the document id. */
    @Override
    public boolean exists() {
        return DocumentsContractApi.queryForString(mContext, mUri, DocumentsContract.Document.COLUMN_DOCUMENT_ID) != null;
    }

    @Override
    public boolean isDirectory() {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(DocumentsContractApi.getRawType(mContext, mUri));
    }

    @Override
    public boolean canRead() {
        return mContext.checkCallingOrSelfUriPermission(mUri, Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED
                && !TextUtils.isEmpty(DocumentsContractApi.getRawType(mContext, mUri));
    }
}
