// Stand-in for media3 MediaSource: a media item to play, one window long until it is opened.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

public class MediaSource {
    public final MediaItem mediaItem;
    public final Timeline timeline;

    public MediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        timeline = new Timeline(mediaItem);
    }

    public interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }

    public static final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
