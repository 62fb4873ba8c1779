/*
 * Finds the preview, the video and image icons, and the save and action buttons of a status row by
 * id when built; ItemLayoutStatusBinding passes its root here.
 */
package w4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.obmetia.apps.statussaver.R;

/**
 * Binding of layout item_layout_status, the status item (Images and Videos tabs), as StatusAdapter sees it.
 */
public abstract class VideoStatusSaverContainerBinding extends ViewDataBinding {
    public final ImageView preview;
    public final ImageView videoIcon;
    public final ImageView imageIcon;
    public final Button saveButton;
    public final Button actionButton;

    /**
     * Uses the same preview and icon ids as the saved row, so both row layouts must define them
     * for these fields to be non-null.
     */
    protected VideoStatusSaverContainerBinding(View root) {
        super(root);
        preview = root.findViewById(R.id.preview);
        videoIcon = root.findViewById(R.id.videoIcon);
        imageIcon = root.findViewById(R.id.imageIcon);
        saveButton = root.findViewById(R.id.saveButton);
        actionButton = root.findViewById(R.id.actionButton);
    }
}
