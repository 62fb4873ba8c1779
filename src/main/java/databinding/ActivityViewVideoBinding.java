package databinding;

import android.view.View;

/**
 * Binding of layout activity_view_video, as the mapper creates it.
 */
public class ActivityViewVideoBinding extends ViewVideoBinding {
    public ActivityViewVideoBinding(View root) {
        super(root);
    }
}
