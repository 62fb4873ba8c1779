// Stand-in for media3 TrackSelector: nothing is decoded, so no track is selected; it only gets released.
package androidx.media3.exoplayer.trackselection;

public final class TrackSelector {
    public boolean released;

    public void release() {
        released = true;
    }
}
