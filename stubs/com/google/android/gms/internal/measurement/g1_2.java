// Stand-in for androidx WindowInsetsAnimationCompat: wraps the framework's insets animation.
package com.google.android.gms.internal.measurement;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class g1_2 {
    public final WindowInsetsAnimation animation;

    public g1_2(int typeMask, Interpolator interpolator, long durationMillis) {
        animation = new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
