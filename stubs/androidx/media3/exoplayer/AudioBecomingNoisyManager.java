// Stand-in for media3 AudioBecomingNoisyManager: pausing when headphones are unplugged, left off as by default.
package androidx.media3.exoplayer;

public final class AudioBecomingNoisyManager {
    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
