package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout alert_dialog, which has no views of its own besides the root.
 */
public class AlertDialogBinding extends ViewDataBinding {
    public AlertDialogBinding(View root) {
        super(root);
    }
}
