/*
 * Runs when the Play review request task finishes. On failure it reports the task's exception to
 * Crashlytics and stops. On success it starts the review flow through the activity's review
 * manager and records in preferences that the review was opened.
 */
package handlers;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obmetia.apps.statussaver.MainActivity;

/**
 * Launches the review flow once it is ready and remembers that it was opened (kind 11).
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;
    public final int kind;
    public final SharedPreferences.Editor editor;

    public ReviewFlowListener(MainActivity activity, int kind, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (!task.isSuccessful()) {
            FirebaseCrashlytics.getInstance().recordException(task.getException());
            return;
        }
        // The Task that launchReviewFlow returns is not awaited, so the flag below is written as
        // soon as the launch is requested.
        activity.reviewManager.launchReviewFlow(activity, task.getResult());
        editor.putBoolean("IN_APP_REVIEW_OPENED_ONCE", true);
        // apply writes in the background; it commits every pending edit on the editor passed in,
        // not just this flag.
        editor.apply();
    }
}
