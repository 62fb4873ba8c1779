/*
 * Finds the image view and the surrounding layout view of the image viewer by id when built;
 * ActivityViewImageBinding just forwards its root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.obmetia.apps.statussaver.R;

/**
 * Binding of layout activity_view_image as ViewImage sees it.
 */
public abstract class ViewImageBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final View layout;

    protected ViewImageBinding(View root) {
        super(root);
        imageView = root.findViewById(R.id.imageView);
        layout = root.findViewById(R.id.layout);
    }
}
