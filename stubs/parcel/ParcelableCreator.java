// Stand-in for the shrinker's Parcelable creator group; kind 14 creates CoordinatorLayout's saved state.
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.layout.behavior.SparseSavedState;

public final class ParcelableCreator implements Parcelable.ClassLoaderCreator<SparseSavedState> {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SparseSavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new SparseSavedState(source, loader);
    }

    @Override
    public SparseSavedState createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public SparseSavedState[] newArray(int size) {
        return new SparseSavedState[size];
    }
}
