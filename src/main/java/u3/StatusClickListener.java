package u3;

import android.view.View;

import app.status.ui.StatusAdapter;
import model.StatusItem;

/**
 * Click on a status row: kind 1 opens the viewer for the item, kind 2 shares the uri.
 */
public final class StatusClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int kind;
    public final Object target;

    public StatusClickListener(StatusAdapter adapter, int kind, Object target) {
        this.adapter = adapter;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            StatusItem item = (StatusItem) target;
            StatusAdapter.openViewer(item, adapter.activity, item.uri);
        } else {
            adapter.shareStatus((String) target);
        }
    }
}
