package playback;

import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.obmetia.apps.statussaver.ViewVideo;

/** Tells the user when the video shown by a ViewVideo cannot be played. */
public final class VideoPlayerListener implements Player.Listener {
    public VideoPlayerListener(ViewVideo activity) {
        this.activity = activity;
    }

    public final ViewVideo activity;

    @Override
    public final void onPlayerError(PlaybackException error) {
        Toast.makeText(activity, "Cannot play this video: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
