// Stand-in for androidx DocumentsContractApi: single-column queries of a document.
package androidx.documentfile.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

public class DocumentsContractApi {
    /** The document's MIME type, or null when it cannot be queried. */
    public static String getRawType(Context context, Uri uri) {
        return queryForString(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE);
    }

    public static String queryForString(Context context, Uri uri, String column) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            return c != null && c.moveToFirst() && !c.isNull(0) ? c.getString(0) : null;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        }
    }
}
