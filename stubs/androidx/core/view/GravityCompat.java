// Stand-in for androidx GravityCompat: the relative START gravity.
package androidx.core.view;

import android.view.Gravity;

public class GravityCompat {
    public static final int START = Gravity.START;
}
