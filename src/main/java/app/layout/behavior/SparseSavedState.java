/*
 * Saved view state that also carries child states keyed by int. After the base state,
 * writeToParcel appends a count, a key array and a Parcelable array, and the parcel constructor
 * reads them back in that order into a new SparseArray.
 */
package app.layout.behavior;

import parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.AbsSavedState;

public final class SparseSavedState extends AbsSavedState
{
    public SparseArray savedChildStates;
    public static final Parcelable.Creator<SparseSavedState> CREATOR =
            new ParcelableCreator(14);

    public SparseSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // Reads must follow the write order exactly, and the keys array is sized from the count so
        // readIntArray gets the length it expects.
        int size = parcel.readInt();
        int[] keys = new int[size];
        parcel.readIntArray(keys);
        Parcelable[] states = parcel.readParcelableArray(loader);
        this.savedChildStates = new SparseArray<>(size);

        for(int i = 0; i < size; ++i) {
            this.savedChildStates.append(keys[i], states[i]);
        }

    }

    public SparseSavedState( Parcelable parcelable )
    {
        super( parcelable );
    }

    @Override
    public final void writeToParcel( Parcel parcel, int flags )
    {
        super.writeToParcel( parcel, flags );
        // A null array is written as zero entries, so it comes back as an empty SparseArray rather
        // than null.
        int size = this.savedChildStates != null ? this.savedChildStates.size() : 0;
        parcel.writeInt( size );
        int[] keys = new int[size];
        Parcelable[] states = new Parcelable[size];

        for ( int i = 0; i < size; ++i )
        {
            keys[i] = this.savedChildStates.keyAt( i );
            states[i] = (Parcelable)this.savedChildStates.valueAt( i );
        }

        parcel.writeIntArray( keys );
        parcel.writeParcelableArray( states, flags );
    }
}
