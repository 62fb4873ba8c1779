package databinding;

import android.view.View;

import bindings.SavedFragmentBinding;

/**
 * Binding of layout fragment_saved, as the mapper creates it.
 */
public class FragmentSavedBinding extends SavedFragmentBinding {
    public FragmentSavedBinding(View root) {
        super(root);
    }
}
