// Stand-in for an androidx ActivityResultContract chosen by kind; kind 2 opens a document tree (result: its Uri or null).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.activity.result.contract.ActivityResultContract;

public final class F_2 extends ActivityResultContract<Uri, Uri> {
    public final int kind;

    public F_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Uri initialLocation) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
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
