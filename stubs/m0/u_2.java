// Stand-in for a media3 listener event (R8 lambda group): kind 25 tells a listener the player's release timed out.
package m0;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import java.util.concurrent.TimeoutException;

public final class u_2 implements ListenerSet.Event<Player.Listener> {
    private final int kind;

    public u_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Player.Listener listener) {
        if (kind == 25) {
            listener.onPlayerError(new PlaybackException("Player release timed out", new TimeoutException(), 1003));
        }
    }
}
