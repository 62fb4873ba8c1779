package app.status.ui;

import com.obmetia.apps.statussaver.MainActivity;

import java.util.HashMap;

public final class StatusPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    public HashMap fragmentMap;

    public StatusPagerAdapter(final MainActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final int getItemCount() {
        // The pager always has exactly three pages, regardless of what fragmentMap holds.
        return 3;
    }

}
