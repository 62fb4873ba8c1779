// Stand-in for androidx WindowInsetsAnimationCompat.BoundsCompat: only named as a parameter type.
package view;

public final class AnimationBounds {
}
