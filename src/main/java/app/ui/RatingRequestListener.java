package app.ui;

import android.content.Intent;
import android.os.Handler;

import com.zalverel.tarotcore.activity.HomeActivity;
import com.google.android.gms.internal.ads.bt0;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import app.util.ScreenUtils;
import review.ReviewData;
import review.ReviewDataImpl;
import review.ReviewErrorCode;
import review.ReviewResultReceiver;
import reviewflow.ReviewManagerHelper;
import task.CompletableTask;
import task.TaskCompleteListener;
import task.TaskHandle;
import task.TaskSource;

/**
 * Handle the result of the Rating Request.
 */
public final class RatingRequestListener implements TaskCompleteListener {
    public final ReviewManagerHelper helper;
    public final HomeActivity activity;

    // Instantiate a new listener.
    public RatingRequestListener(HomeActivity activity, ReviewManagerHelper manager) {
        this.activity = activity;
        this.helper = manager;
    }

    /**
     * On success, the flow either takes the no-op path or launches the review dialog, and both end
     * in RatingSuccessListener. Failures are only logged.
     */
    @Override
    public void onComplete(TaskHandle task) {
        if (task.isSuccessful()) { // We received a result.
            ReviewData reviewInfo = (ReviewData) task.getResult();

            // The result must be a ReviewDataImpl, or this cast throws.
            ReviewDataImpl info = (ReviewDataImpl) reviewInfo;
            CompletableTask flow;
            if (info.isNoOp) {
                flow = com.bumptech.glide.d_2.p(null);
            } else {
                // Launch the review dialog and complete the flow when it reports back.
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                // PlayCoreDialogWrapperActivity reads these extras by name, so the keys must stay
                // as they are.
                intent.putExtra("confirmation_intent", info.confirmationIntent);
                // Passes the activity's current system UI visibility flags on to the dialog.
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskSource source = new TaskSource();
                // The receiver gets source, whose task becomes flow below, so the dialog's report
                // completes the flow.
                intent.putExtra("result_receiver", new ReviewResultReceiver((Handler) helper.handler, source));
                activity.startActivity(intent);
                flow = source.task;
            }

            flow.addOnCompleteListener(new RatingSuccessListener());

        } else {
            // Assumes the failure is a ReviewErrorCode. Its status error code goes into the log
            // message.
            ReviewErrorCode reviewException = (ReviewErrorCode) task.getException();
            ScreenUtils.logError(HomeActivity.class, bt0.q(" rating error: ", reviewException.status.errorCode),
                    task.getException());
        }

    }
}
