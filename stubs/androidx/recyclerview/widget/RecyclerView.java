// Stand-in for androidx RecyclerView: a vertical scrolling grid of rows that holds one view holder per item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // app:layoutManager (the grid) with app:spanCount, as a layout gives them
        String appNs = "http://schemas.android.com/apk/res-auto";
        // Any app:layoutManager value gives a GridLayoutManager here; androidx instantiates the
        // class that the attribute names.
        if (attrs != null && attrs.getAttributeValue(appNs, "layoutManager") != null) {
            setLayoutManager(new GridLayoutManager(context, attrs.getAttributeIntValue(appNs, "spanCount", 1)));
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        populate();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        populate();
    }

    /** Creates and binds one holder per item, laid out in rows of the layout manager's span count. */
    @SuppressWarnings("unchecked")
    void populate() {
        rows.removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int span = layoutManager.getSpanCount();
        int count = adapter.getItemCount();
        LinearLayout row = null;
        // Every item gets its own holder and view at once, always with view type 0, and nothing is
        // recycled on scroll; androidx binds only the items in view and reuses their holders.
        for (int i = 0; i < count; i++) {
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
            LinearLayout.LayoutParams cell = p instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) p)
                    : new LinearLayout.LayoutParams(0, p == null ? LayoutParams.WRAP_CONTENT : p.height);
            cell.width = 0;
            cell.weight = 1;
            row.addView(holder.itemView, cell);
        }
        for (int i = count; i % span != 0; i++) {
            row.addView(new Space(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutManager != null) {
            layoutManager.scrollToPending();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Keeps the span count and saves/restores the first visible item position. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int pendingPosition = -1;

        public int getSpanCount() {
            return 1;
        }

        /**
         * Only the first visible item is saved, not its offset, so a restore aligns that item's
         * row to the top; androidx's LinearLayoutManager also keeps the anchor's offset.
         */
        public Parcelable onSaveInstanceState() {
            Bundle state = new Bundle();
            state.putInt("firstVisiblePosition", findFirstVisibleItemPosition());
            return state;
        }

        public void onRestoreInstanceState(Parcelable state) {
            if (state instanceof Bundle) {
                pendingPosition = ((Bundle) state).getInt("firstVisiblePosition", -1);
                if (recyclerView != null) {
                    recyclerView.requestLayout();
                }
            }
        }

        public int findFirstVisibleItemPosition() {
            if (recyclerView == null) {
                return -1;
            }
            LinearLayout rows = recyclerView.rows;
            for (int r = 0; r < rows.getChildCount(); r++) {
                if (rows.getChildAt(r).getBottom() > recyclerView.getScrollY()) {
                    return r * getSpanCount();
                }
            }
            return -1;
        }

        /** Scrolls a restored position into view once its row is laid out. */
        void scrollToPending() {
            LinearLayout rows = recyclerView.rows;
            int row = pendingPosition / getSpanCount();
            if (pendingPosition >= 0 && row < rows.getChildCount() && !rows.isLayoutRequested()) {
                recyclerView.scrollTo(0, rows.getChildAt(row).getTop());
                pendingPosition = -1;
            }
        }
    }
}
