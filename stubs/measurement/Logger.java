// Stand-in for the measurement library's logger: one channel per level.
package measurement;

import android.util.Log;

public class Logger {
    public final LogChannel errorLog = new LogChannel(Log.ERROR);
    public final LogChannel warnLog = new LogChannel(Log.WARN);
    public final LogChannel noticeLog = new LogChannel(Log.INFO);
    public final LogChannel infoLog = new LogChannel(Log.INFO);
    public final LogChannel verboseLog = new LogChannel(Log.VERBOSE);

    public static AppIdValue wrapAppId(String appId) {
        return new AppIdValue(appId);
    }
}
