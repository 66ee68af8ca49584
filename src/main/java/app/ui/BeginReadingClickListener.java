/*
 * Handles clicks on the begin-reading screen, with kind choosing the action. Kind 0 saves the
 * question, opens ShuffleActivity with a fade and finishes. Any other kind saves the question and
 * launches the reading directly while holding the activity's lock.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.launch.ReadingLauncher;

import com.zalverel.tarotcore.activity.BeginReadingActivity;
import com.zalverel.tarotcore.activity.ShuffleActivity;
import com.hemisphere3.tarot.R;

import app.util.ScreenUtils;

public final class BeginReadingClickListener implements View.OnClickListener {

    public final int kind;
    public final BeginReadingActivity activity;

    public BeginReadingClickListener(BeginReadingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // A failure at any step is logged under "performShuffle" and does not reach the
                // caller, and the steps after it are skipped.
                try {
                    activity.pickerFragment.saveQuestion();
                    activity.startActivity(new Intent(activity, ShuffleActivity.class));
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    activity.finish();
                } catch (Exception e) {
                    ScreenUtils.logError(activity, "performShuffle", e);
                }
                return;
            }
            default: {
                // Locks on the activity, so saving, dealing and finish run as one step against
                // other code that synchronises on it.
                synchronized (activity) {
                    // Saving comes first, and finish runs only after the launch call returns.
                    activity.pickerFragment.saveQuestion();
                    ReadingLauncher.launch(activity);
                    activity.finish();
                }
            }
        }
    }
}
