package callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.obmetia.apps.statussaver.MainActivity;

/**
 * A page change is a chance to ask for an in-app review (kind 2).
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final MainActivity activity;

    public PageChangeCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.requestInAppReview(true);
    }
}
