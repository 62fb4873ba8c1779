package bindings;

import android.view.View;

/**
 * Binding of layout fragment_saved as SavedFragment sees it: the same views as fragment_images.
 */
public abstract class SavedFragmentBinding extends ImagesFragmentBinding {
    protected SavedFragmentBinding(View root) {
        super(root);
    }
}
