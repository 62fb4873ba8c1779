// Stand-in for androidx ViewCompat: runs an action on the view's next animation frame.
package view;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
