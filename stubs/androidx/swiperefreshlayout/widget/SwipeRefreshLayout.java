// Stand-in for androidx SwipeRefreshLayout: a FrameLayout with a refresh spinner and a pull that calls its listener.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private ProgressBar spinner;
    private boolean refreshing;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (spinner == null) {
            spinner = new ProgressBar(getContext());
            addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        spinner.bringToFront();
        spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    /** The user's pull-down gesture: shows the spinner and asks the listener to refresh. */
    public void pull() {
        // Touch gestures never refresh here; only this call starts one, unlike androidx, which
        // starts it from a downward drag on the layout.
        if (!refreshing) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }
}
