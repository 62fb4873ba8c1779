package databinding;

import android.view.View;

/**
 * Binding of layout activity_view_image, as the mapper creates it.
 */
public class ActivityViewImageBinding extends ViewImageBinding {
    public ActivityViewImageBinding(View root) {
        super(root);
    }
}
