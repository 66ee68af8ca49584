/*
 * Background thread that flips, one at a time on the UI thread, each card in the group whose
 * flipped state equals targetSide, pausing 300 ms after each flip.
 */
package app.cardview;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.util.ScreenUtils;

public final class FlipAllThread extends Thread {

    public final Activity activity;
    public final FlipCardGroup group;
    public final boolean targetSide;

    public FlipAllThread(FlipCardGroup grp, boolean targetSide, FragmentActivity activity) {
        this.activity = activity;
        this.group = grp;
        this.targetSide = targetSide;
    }

    @Override
    public final void run() {
        try {
            for (final FlipCardView view : group.cards) {
                // Set by the group's clearAnimation, this stops the sequence early; an interrupt
                // during sleep also ends it quietly.
                if (group.cleared)
                    break;

                if (view.flipped == targetSide) {
                    activity.runOnUiThread(() -> view.flip(true));

                    sleep(300);
                }
            }
        }
        catch (InterruptedException ignored) {

        }
        catch (Exception e) {
            ScreenUtils.logError(group, "flipAll", e);
        }
    }
}
