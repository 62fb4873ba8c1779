// Stand-in for the measurement library's log channel: lines "message: arg, arg" at one priority, tag "FA".
package measurement;

import android.util.Log;

public final class LogChannel {
    private final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, "FA", message);
    }

    public void log(Object arg, String message) {
        log(message + ": " + arg);
    }

    public void log(Object arg1, Object arg2, String message) {
        log(message + ": " + arg1 + ", " + arg2);
    }
}
