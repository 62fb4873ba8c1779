// Stand-in for coordinatorlayout's R.styleable: the layout attributes of a CoordinatorLayout child.
package y;

import com.obmetia.apps.statussaver.R;

public final class a_2 {
    /** Indices as BehaviorLayoutParams reads them. */
    public static final int[] b = {
        R.attr.layout_keyline, R.attr.layout_anchor, R.attr.layout_insetEdge, R.attr.layout_behavior,
        R.attr.layout_anchorOffset, R.attr.layout_dodgeInsetEdges, R.attr.layout_dodgeAnchor
    };
}
