package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obmetia.apps.statussaver.R;

/**
 * Binding of layout fragment_saved as SavedFragment sees it.
 */
public abstract class SavedFragmentBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final LinearLayout notInstalledLayout;
    public final TextView notInstalledText;
    public final LinearLayout permissionLayout;
    public final TextView permissionText;
    public final TextView noteText;
    public final Button permissionButton;
    public final LinearLayout emptyLayout;
    public final TextView emptyTitleText;
    public final TextView emptyHintText;
    public final Button tutorialButton;

    protected SavedFragmentBinding(View root) {
        super(root);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        notInstalledLayout = root.findViewById(R.id.notInstalledLayout);
        notInstalledText = root.findViewById(R.id.notInstalledText);
        permissionLayout = root.findViewById(R.id.permissionLayout);
        permissionText = root.findViewById(R.id.permissionText);
        noteText = root.findViewById(R.id.noteText);
        permissionButton = root.findViewById(R.id.permissionButton);
        emptyLayout = root.findViewById(R.id.emptyLayout);
        emptyTitleText = root.findViewById(R.id.emptyTitleText);
        emptyHintText = root.findViewById(R.id.emptyHintText);
        tutorialButton = root.findViewById(R.id.tutorialButton);
    }
}
