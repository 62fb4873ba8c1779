// Stand-in for androidx FragmentStateAdapter: makes the fragment of each page for a ViewPager2.
package androidx.viewpager2.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

public abstract class FragmentStateAdapter {
    public final FragmentActivity activity;

    public FragmentStateAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public abstract Fragment createFragment(int position);

    public abstract int getItemCount();
}
