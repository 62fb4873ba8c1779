// Stand-in for media3 Assertions: state checks that throw IllegalStateException.
package androidx.media3.common.util;

public final class Assertions {
    private Assertions() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }
}
