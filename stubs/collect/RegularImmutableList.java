// Stand-in for Guava RegularImmutableList (package collect, beside ImmutableList): an ImmutableList over an array.
package collect;

public final class RegularImmutableList<E> extends ImmutableList<E> {
    public static final RegularImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0]);

    private final Object[] array;
    public final int size;

    RegularImmutableList(Object[] array) {
        this.array = array;
        size = array.length;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) array[index];
    }

    @Override
    public int size() {
        return size;
    }
}
