// Stand-in for androidx ActivityResultContracts: the open-document-tree contract (result: the tree's Uri or null).
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

public final class ActivityResultContracts {
    public static class OpenDocumentTree extends ActivityResultContract<Uri, Uri> {
        @Override
        public Intent createIntent(Context context, Uri initialLocation) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // The extra is added at any API level here; androidx adds it only from API 26.
            if (initialLocation != null) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialLocation);
            }
            return intent;
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        }
    }
}
