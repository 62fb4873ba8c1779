// Stand-in for coordinatorlayout's R.styleable: the layout attributes of a CoordinatorLayout child.
package androidx.coordinatorlayout;

public final class R {
    public static final class styleable {
        /** Indices as BehaviorLayoutParams reads them. */
        public static final int[] CoordinatorLayout_Layout = {
            com.obmetia.apps.statussaver.R.attr.layout_keyline, com.obmetia.apps.statussaver.R.attr.layout_anchor,
            com.obmetia.apps.statussaver.R.attr.layout_insetEdge, com.obmetia.apps.statussaver.R.attr.layout_behavior,
            com.obmetia.apps.statussaver.R.attr.layout_anchorOffset, com.obmetia.apps.statussaver.R.attr.layout_dodgeInsetEdges,
            com.obmetia.apps.statussaver.R.attr.layout_dodgeAnchor
        };
    }
}
