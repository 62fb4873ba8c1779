// Stand-in for androidx DrawerLayout: a FrameLayout whose first child is the content and second the drawer, shown or hidden.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private final ArrayList<DrawerListener> listeners = new ArrayList<>();
    private final float edgeSize;
    private final int touchSlop;
    private float downX = -1;
    private boolean closing;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeSize = 20 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View drawer() {
        return getChildAt(1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (drawer() != null) {
            drawer().setVisibility(GONE);
        }
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /**
     * The gravity is ignored and the second child is always the drawer; the library matches
     * drawers by their layout gravity.
     */
    public boolean isDrawerOpen(int gravity) {
        return drawer() != null && drawer().getVisibility() == VISIBLE;
    }

    /**
     * The drawer appears at once rather than sliding in. With no second child nothing happens,
     * whereas the library throws when no drawer has the gravity.
     */
    public void openDrawer(int gravity) {
        if (drawer() != null && !isDrawerOpen(gravity)) {
            drawer().setVisibility(VISIBLE);
            for (DrawerListener listener : new ArrayList<>(listeners)) {
                listener.onDrawerOpened(drawer());
            }
        }
    }

    public void closeDrawer(int gravity) {
        if (isDrawerOpen(gravity)) {
            drawer().setVisibility(GONE);
            for (DrawerListener listener : new ArrayList<>(listeners)) {
                listener.onDrawerClosed(drawer());
            }
        }
    }

    /** Dims the content under the open drawer. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (child == getChildAt(0) && isDrawerOpen(0)) {
            canvas.drawColor(0x99000000);
        }
        return more;
    }

    /** Takes a drag that starts at the left edge (opens) or a touch beside the open drawer (closes). */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && drawer() != null) {
            boolean open = isDrawerOpen(0);
            if ((!open && ev.getX() < edgeSize) || (open && ev.getX() > drawer().getRight())) {
                downX = ev.getX();
                closing = open;
                return true;
            }
            downX = -1;
        }
        return false;
    }

    /**
     * In the library the drawer follows the finger; here it opens whole once a move passes the
     * touch slop to the right.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0) {
            return false;
        }
        int action = ev.getActionMasked();
        if (closing) {
            if (action == MotionEvent.ACTION_UP) {
                closeDrawer(0);
            }
        } else if (action == MotionEvent.ACTION_MOVE && ev.getX() - downX > touchSlop) {
            openDrawer(0);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            downX = -1;
        }
        return true;
    }
}
