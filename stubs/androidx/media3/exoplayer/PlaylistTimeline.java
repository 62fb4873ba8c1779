// Stand-in for media3 PlaylistTimeline: the windows of all playlist entries, in playlist order.
package androidx.media3.exoplayer;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ShuffleOrder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PlaylistTimeline extends Timeline {
    private final ShuffleOrder.DefaultShuffleOrder shuffleOrder;

    public PlaylistTimeline(Collection<ExoPlayerImpl.MediaSourceHolderSnapshot> snapshots,
            ShuffleOrder.DefaultShuffleOrder shuffleOrder) {
        super(windowUids(snapshots));
        this.shuffleOrder = shuffleOrder;
    }

    private static Object[] windowUids(Collection<ExoPlayerImpl.MediaSourceHolderSnapshot> snapshots) {
        List<Object> uids = new ArrayList<>();
        for (ExoPlayerImpl.MediaSourceHolderSnapshot snapshot : snapshots) {
            for (int window = 0; window < snapshot.timeline.windowCount; window++) {
                uids.add(snapshot.uid);
            }
        }
        return uids.toArray();
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (isEmpty()) {
            return -1;
        }
        return shuffleModeEnabled ? shuffleOrder.shuffled[0] : 0;
    }
}
