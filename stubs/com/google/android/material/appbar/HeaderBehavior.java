// Stand-in for material's HeaderBehavior: moves a header view between shown (offset 0) and hidden (minus its height).
package com.google.android.material.appbar;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.layout.behavior.Behavior;

public class HeaderBehavior extends Behavior {
    /** Drives a fling of the header. */
    public OverScroller scroller;
    /** The header's current offset from its laid-out top. */
    public int offset;

    /** Moves the header to newOffset, kept within [-height, 0]; returns old minus new offset. */
    public int setHeaderOffset(CoordinatorLayout parent, View header, int newOffset) {
        int clamped = Math.max(-header.getHeight(), Math.min(0, newOffset));
        int old = offset;
        header.offsetTopAndBottom(clamped - old);
        offset = clamped;
        return old - clamped;
    }
}
