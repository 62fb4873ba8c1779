// Stand-in for media3 IllegalSeekPositionException: a seek to a window the timeline does not have.
package androidx.media3.common;

public final class IllegalSeekPositionException extends IllegalStateException {
    public IllegalSeekPositionException() {
    }
}
