// Stand-in for material AppBarLayout: a vertical header that can lift over scrolled content, and its behaviour.
package com.google.android.material.appbar;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarLayout extends LinearLayout {
    /** Moves the header with a CoordinatorLayout's scrolling and flings. */
    public static class BaseBehavior extends HeaderBehavior {
        /** Snaps the header to shown or hidden, whichever is nearer. */
        public void snapToChildIfNeeded(CoordinatorLayout parent, AppBarLayout header) {
            int height = header.getHeight();
            setHeaderOffset(parent, header, offset * 2 < -height ? -height : 0);
        }

        /** The parent's first child that scrolls vertically, or null. */
        public static View findFirstScrollingChild(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ScrollView || child instanceof AbsListView || child.isNestedScrollingEnabled()) {
                    return child;
                }
            }
            return null;
        }
    }

    /** Lift when the content under the header is scrolled (lift on scroll). */
    public boolean liftOnScroll;
    public boolean lifted;

    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Sets the lifted state; true when it changed. */
    public boolean setLiftedState(boolean lifted) {
        if (this.lifted == lifted) {
            return false;
        }
        this.lifted = lifted;
        return true;
    }

    /** Whether the header should lift over this scrolling view: it is scrolled away from its top. */
    public boolean shouldLift(View scrolling) {
        return scrolling != null && (scrolling.canScrollVertically(-1) || scrolling.getScrollY() > 0);
    }
}
