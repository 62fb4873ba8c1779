package review;

import android.content.Context;

import Y2.CounterBadge;

/**
 * The Saved tab's counter badge (MainActivity.inAppReviewHelper), made by the tab's
 * getOrCreateBadge().
 */
public class ReviewHelper extends CounterBadge {

    public ReviewHelper(Context context) {
        super(context);
    }
}
