/*
 * Holds the twelve views of the videos-tab layout. Unlike the other fragment bindings it finds
 * nothing itself: it stores the views the caller passes in. Several parameters share a type (five
 * TextViews, two Buttons, two LinearLayouts), so passing two of them in swapped order still
 * compiles but binds the wrong views. Argument order must follow the parameter list exactly.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of layout fragment_videos. The mapper hands in the views tagged binding_0 to binding_11.
 */
public class FragmentVideosBinding extends ViewDataBinding {
    /** The layout has no included layouts. */
    public static Object includes;

    public final LinearLayout notInstalledLayout;
    public final TextView notInstalledText;
    public final RecyclerView recyclerView;
    public final LinearLayout permissionLayout;
    public final Button permissionButton;
    public final TextView privacyNoteText;
    public final TextView permissionText;
    public final Button tutorialButton;
    public final LinearLayout emptyLayout;
    public final TextView emptyHintText;
    public final TextView emptyTitleText;
    public final SwipeRefreshLayout swipeRefresh;
    public long dirtyFlags;

    public FragmentVideosBinding(View root, LinearLayout notInstalledLayout, TextView notInstalledText,
            RecyclerView recyclerView, LinearLayout permissionLayout, Button permissionButton,
            TextView privacyNoteText, TextView permissionText, Button tutorialButton,
            LinearLayout emptyLayout, TextView emptyHintText, TextView emptyTitleText,
            SwipeRefreshLayout swipeRefresh) {
        // No lookup happens here, so each field is exactly the argument given, null included, and
        // callers must hand in views already found in root.
        super(root);
        this.notInstalledLayout = notInstalledLayout;
        this.notInstalledText = notInstalledText;
        this.recyclerView = recyclerView;
        this.permissionLayout = permissionLayout;
        this.permissionButton = permissionButton;
        this.privacyNoteText = privacyNoteText;
        this.permissionText = permissionText;
        this.tutorialButton = tutorialButton;
        this.emptyLayout = emptyLayout;
        this.emptyHintText = emptyHintText;
        this.emptyTitleText = emptyTitleText;
        this.swipeRefresh = swipeRefresh;
    }
}
