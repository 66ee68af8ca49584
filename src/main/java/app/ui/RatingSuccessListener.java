/*
 * Logs a debug message when the review flow launched by RatingRequestListener completes.
 */
package app.ui;

import com.zalverel.tarotcore.activity.HomeActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.util.ScreenUtils;

/**
 * Handle the success of the Rating Request.
 */
public final class RatingSuccessListener implements OnCompleteListener<Void> {

    @Override
    public void onComplete(Task<Void> task) {
        // Logged whatever the task's outcome, since the result is not checked.
        ScreenUtils.logDebug(HomeActivity.class, " rating success", "");
    }
}
