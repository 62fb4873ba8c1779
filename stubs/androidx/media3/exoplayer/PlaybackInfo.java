// Stand-in for media3 PlaybackInfo: the player's state (timeline, period, playback state, positions).
package androidx.media3.exoplayer;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

public final class PlaybackInfo implements Cloneable {
    public Timeline timeline;
    public MediaSource.MediaPeriodId periodId;
    public MediaSource.MediaPeriodId loadingMediaPeriodId;
    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    public int playbackState = 1;
    public long positionUs;
    public long bufferedPositionUs;
    public long totalBufferedDurationUs;
    public boolean sleepingForOffload;

    public PlaybackInfo(Timeline timeline, MediaSource.MediaPeriodId periodId) {
        this.timeline = timeline;
        this.periodId = periodId;
        loadingMediaPeriodId = periodId;
    }

    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        PlaybackInfo copy = copy();
        copy.playbackState = playbackState;
        return copy;
    }

    public PlaybackInfo copyWithLoadingMediaPeriodId(MediaSource.MediaPeriodId loadingMediaPeriodId) {
        PlaybackInfo copy = copy();
        copy.loadingMediaPeriodId = loadingMediaPeriodId;
        return copy;
    }

    /** Nothing is decoded here, so the position does not move while sleeping: only the sleep ends. */
    public PlaybackInfo copyWithEstimatedPosition() {
        PlaybackInfo copy = copy();
        copy.sleepingForOffload = false;
        return copy;
    }

    PlaybackInfo copy() {
        try {
            return (PlaybackInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
