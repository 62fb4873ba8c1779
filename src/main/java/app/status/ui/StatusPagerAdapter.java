/*
 * Supplies the three pages of a ViewPager2: position 0 builds the images page, 1 the videos page,
 * and any other position the saved page. Each call returns a new fragment, and the state adapter
 * base class keeps and restores them.
 */
package app.status.ui;

import androidx.fragment.app.Fragment;

import com.obmetia.apps.statussaver.MainActivity;

import app.statuses.ImagesFragment;
import app.statuses.SavedFragment;
import app.statuses.VideosFragment;

import java.util.HashMap;

public final class StatusPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    public HashMap fragmentMap;

    public StatusPagerAdapter(final MainActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final int getItemCount() {
        return 3;
    }

    @Override
    public final Fragment createFragment(int position) {
        // The pager hosts them under the tags f0, f1 and f2.
        switch (position) {
            case 0:
                return new ImagesFragment();
            case 1:
                return new VideosFragment();
            default:
                return new SavedFragment();
        }
    }

}
