// Stand-in for media3 PlayerView: a black frame that holds its player; no video is drawn, a tap plays or pauses.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    static {
        MediaLibraryInfo.registerModule("media3.ui");
    }

    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setOnClickListener(view -> {
            if (player == null) {
                return;
            }
            if (player.getPlayWhenReady()) {
                player.pause();
            } else {
                player.play();
            }
        });
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
