/*
 * Finds the preview, the video and image icons, and the share and delete buttons of a saved-status
 * row by id when built; ItemLayoutSavedBinding passes its root here.
 */
package w4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.obmetia.apps.statussaver.R;

/**
 * Binding of layout item_layout_saved, the saved item (Saved tab), as StatusAdapter sees it.
 */
public abstract class ImageStatusSaverContainerBinding extends ViewDataBinding {
    public final ImageView preview;
    public final ImageView videoIcon;
    public final ImageView imageIcon;
    public final Button shareButton;
    public final Button deleteButton;

    /**
     * Lookups run once, when the binding is made; later reads use the stored fields without
     * searching the tree again.
     */
    protected ImageStatusSaverContainerBinding(View root) {
        super(root);
        preview = root.findViewById(R.id.preview);
        videoIcon = root.findViewById(R.id.videoIcon);
        imageIcon = root.findViewById(R.id.imageIcon);
        shareButton = root.findViewById(R.id.shareButton);
        deleteButton = root.findViewById(R.id.deleteButton);
    }
}
