// Stand-in for media3 MediaSourceList: only its MediaSourceHolder, a playlist entry with its own uid.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.source.MediaSource;

public final class MediaSourceList {
    private MediaSourceList() {
    }

    public static final class MediaSourceHolder {
        public final Object uid = new Object();
        public final MediaSource mediaSource;

        /** Nothing is prepared ahead here, so lazy preparation changes nothing. */
        public MediaSourceHolder(MediaSource mediaSource, boolean useLazyPreparation) {
            this.mediaSource = mediaSource;
        }
    }
}
