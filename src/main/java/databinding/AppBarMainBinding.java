/*
 * Finds the toolbar, tab strip and pager of the included app bar by id. The constructor is
 * package-private, so only this package, for example ActivityMainBinding, can build it.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obmetia.apps.statussaver.R;

/**
 * View binding of layout app_bar_main, included in activity_main.
 */
public final class AppBarMainBinding {
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    AppBarMainBinding(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
