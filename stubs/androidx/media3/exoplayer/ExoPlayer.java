// Stand-in for media3 ExoPlayer: the player interface and its Builder.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;

public interface ExoPlayer extends Player {
    final class Builder {
        public final Context context;
        public long seekBackIncrementMs;
        public long seekForwardIncrementMs;
        public boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayerImpl build() {
            Assertions.checkState(!buildCalled);
            buildCalled = true;
            return new ExoPlayerImpl(this);
        }
    }
}
