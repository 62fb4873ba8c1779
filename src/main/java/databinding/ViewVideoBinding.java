/*
 * Finds the media3 PlayerView of the video viewer by id when built; ActivityViewVideoBinding only
 * forwards its root.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.obmetia.apps.statussaver.R;

/**
 * Binding of layout activity_view_video as ViewVideo sees it.
 */
public abstract class ViewVideoBinding extends ViewDataBinding {
    public final PlayerView playerView;

    protected ViewVideoBinding(View root) {
        super(root);
        playerView = root.findViewById(R.id.playerView);
    }
}
