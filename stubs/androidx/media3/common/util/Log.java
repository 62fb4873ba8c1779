// Stand-in for media3 Log: writes to android.util.Log.
package androidx.media3.common.util;

public final class Log {
    private Log() {
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
