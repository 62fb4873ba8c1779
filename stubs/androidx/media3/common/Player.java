// Stand-in for media3 Player: the player interface and the listener that hears its states.
package androidx.media3.common;

public interface Player {
    void play();

    void pause();

    boolean getPlayWhenReady();

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }
}
