// Stand-in for Guava ImmutableList, in package collect: Robolectric runs on the real Guava, which owns com.google.common.collect.
package collect;

import java.util.AbstractList;
import java.util.Objects;

public abstract class ImmutableList<E> extends AbstractList<E> {
    ImmutableList() {
    }

    public static <E> RegularImmutableList<E> of(E element) {
        return new RegularImmutableList<>(new Object[] {Objects.requireNonNull(element)});
    }
}
