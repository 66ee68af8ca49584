package app.ui;

import com.zalverel.tarotcore.activity.HomeActivity;

import app.util.ScreenUtils;
import task.TaskCompleteListener;
import task.TaskHandle;

/**
 * Handle the success of the Rating Request.
 */
public final class RatingSuccessListener implements TaskCompleteListener {

    /**
     * Only logs. The outcome of the review dialog is not inspected.
     */
    @Override
    public void onComplete(TaskHandle task) {
        ScreenUtils.logInfo(HomeActivity.class, " rating success", "");
    }
}
