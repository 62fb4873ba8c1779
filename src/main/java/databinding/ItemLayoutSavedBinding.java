package databinding;

import android.view.View;

import w4.ImageStatusSaverContainerBinding;

/**
 * Binding of layout item_layout_saved, as the mapper creates it.
 */
public class ItemLayoutSavedBinding extends ImageStatusSaverContainerBinding {
    public ItemLayoutSavedBinding(View root) {
        super(root);
    }
}
