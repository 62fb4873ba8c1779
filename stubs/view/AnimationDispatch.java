// Stand-in for androidx's insets-animation dispatch: tells a view tree that an insets animation starts.
package view;

import android.view.View;

import com.google.android.gms.internal.measurement.g1_2;

public final class AnimationDispatch {
    private AnimationDispatch() {
    }

    /** The view and, unless a callback stops it, its children get onStart (no bounds reach here). */
    public static void dispatchStart(View view, g1_2 animation) {
        view.dispatchWindowInsetsAnimationStart(animation.animation, null);
    }
}
