// Stand-in for media3 Timeline: the windows of a playlist, each named by the uid of its period.
package androidx.media3.common;

public class Timeline {
    public final Object[] uids;
    public final int windowCount;

    public Timeline(Object... uids) {
        this.uids = uids;
        windowCount = uids.length;
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }
}
