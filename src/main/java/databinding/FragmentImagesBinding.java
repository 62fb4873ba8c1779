package databinding;

import android.view.View;

import bindings.ImagesFragmentBinding;

/**
 * Binding of layout fragment_images, as the mapper creates it.
 */
public class FragmentImagesBinding extends ImagesFragmentBinding {
    public FragmentImagesBinding(View root) {
        super(root);
    }
}
