package databinding;

import android.view.View;

import w4.VideoStatusSaverContainerBinding;

/**
 * Binding of layout item_layout_status, as the mapper creates it.
 */
public class ItemLayoutStatusBinding extends VideoStatusSaverContainerBinding {
    public ItemLayoutStatusBinding(View root) {
        super(root);
    }
}
