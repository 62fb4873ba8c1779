// Stand-in for androidx customview's AbsSavedState, over android.view.AbsSavedState.
package T;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public abstract class b_2 extends AbsSavedState {
    protected b_2(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    protected b_2(Parcelable superState) {
        super(superState);
    }
}
