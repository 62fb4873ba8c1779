// Stand-in for media3 CueGroup: the (empty) subtitles shown at a time.
package androidx.media3.common.text;

public final class CueGroup {
    public static final CueGroup EMPTY_TIME_ZERO = new CueGroup();

    private CueGroup() {
    }
}
