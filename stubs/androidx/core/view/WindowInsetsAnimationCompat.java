// Stand-in for androidx WindowInsetsAnimationCompat: wraps the framework's insets animation.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class WindowInsetsAnimationCompat {
    public final WindowInsetsAnimation animation;

    public WindowInsetsAnimationCompat(int typeMask, Interpolator interpolator, long durationMillis) {
        animation = new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    /** Only named as a parameter type. */
    public static final class BoundsCompat {
    }

    /** Tells a view tree that an insets animation starts. */
    public static final class Impl21 {
        private Impl21() {
        }

        /** The view and, unless a callback stops it, its children get onStart (no bounds reach here). */
        public static void dispatchOnStart(View view, WindowInsetsAnimationCompat animation) {
            view.dispatchWindowInsetsAnimationStart(animation.animation, null);
        }
    }
}
