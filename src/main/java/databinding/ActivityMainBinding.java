/*
 * Inflates the main activity layout and keeps its drawer root, the navigation view and an
 * AppBarMainBinding built from the included app bar. The constructor is private, so inflate is the
 * only way to make one.
 */
package databinding;

import android.view.LayoutInflater;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.obmetia.apps.statussaver.R;

/**
 * View binding of layout activity_main: the drawer, the included app bar and the navigation view.
 */
public final class ActivityMainBinding {
    public final DrawerLayout drawerLayout;
    public final AppBarMainBinding appBarMain;
    public final NavigationView navView;

    private ActivityMainBinding(DrawerLayout root) {
        drawerLayout = root;
        appBarMain = new AppBarMainBinding(root.findViewById(R.id.appBarMain));
        navView = root.findViewById(R.id.navView);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // There is no parent and attachToRoot is false, so the tree comes back unattached. The
        // cast requires the layout's root element to be a DrawerLayout, else it throws
        // ClassCastException.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public DrawerLayout getRoot() {
        return drawerLayout;
    }
}
