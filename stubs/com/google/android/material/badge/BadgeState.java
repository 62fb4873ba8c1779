// Stand-in for material BadgeState: the badge's current values and those set by the app.
package com.google.android.material.badge;

public class BadgeState {
    public final State current = new State();
    public final State overriding = new State();

    /** The values a badge shows. */
    public static class State {
        /** -1 shows a plain dot. */
        public int number = -1;
    }
}
