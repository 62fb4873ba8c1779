// Stand-in for androidx ViewPager2: one child frame per page holding its fragment (tag "f"+position), only the current one shown.
package androidx.viewpager2.widget;

import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class ViewPager2 extends FrameLayout {
    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    private final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
    private FragmentStateAdapter adapter;
    private int currentItem;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds every page's fragment in one transaction that runs once the activity's onCreate is over,
     * so each fragment gets its view right after its onCreate. Restored fragments keep their frames' ids.
     */
    public void setAdapter(FragmentStateAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        android.app.FragmentManager manager = adapter.activity.getSupportFragmentManager().manager;
        FragmentTransaction transaction = manager.beginTransaction();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            FrameLayout page = new FrameLayout(getContext());
            Fragment restored = (Fragment) manager.findFragmentByTag("f" + position);
            page.setId(restored != null ? restored.getId() : generateViewId());
            page.setVisibility(position == currentItem ? VISIBLE : GONE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (restored == null) {
                transaction.add(page.getId(), adapter.createFragment(position), "f" + position);
            }
        }
        transaction.commit();
    }

    public FragmentStateAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        if (item == currentItem || item < 0 || item >= getChildCount()) {
            return;
        }
        getChildAt(currentItem).setVisibility(GONE);
        getChildAt(item).setVisibility(VISIBLE);
        currentItem = item;
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    /** Every page stays created and attached, so any limit is already met. */
    public void setOffscreenPageLimit(int limit) {
    }
}
