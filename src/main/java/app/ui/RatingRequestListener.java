package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.zalverel.tarotcore.activity.HomeActivity;

import app.util.ScreenUtils;

/**
 * Handle the result of the Rating Request.
 */
public final class RatingRequestListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;
    public final HomeActivity activity;

    // Instantiate a new listener.
    public RatingRequestListener(HomeActivity activity, ReviewManager manager) {
        this.activity = activity;
        this.reviewManager = manager;
    }

    /**
     * On success, the review flow is launched and ends in RatingSuccessListener. Failures are only
     * logged.
     */
    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) { // We received a result.
            ReviewInfo reviewInfo = task.getResult();

            // Launch the review dialog; the flow completes when it reports back.
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(new RatingSuccessListener());

        } else {
            // Assumes the failure is a ReviewException. Its error code goes into the log message.
            ReviewException reviewException = (ReviewException) task.getException();
            ScreenUtils.logError(HomeActivity.class, " rating error: " + reviewException.getErrorCode(),
                    task.getException());
        }

    }
}
