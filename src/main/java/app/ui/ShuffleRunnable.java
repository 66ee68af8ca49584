/*
 * Runs one of two ShuffleActivity view changes as a Runnable, so it can be posted and run later on
 * the thread that handles it.
 */
package app.ui;

import android.view.View;

import com.zalverel.tarotcore.activity.ShuffleActivity;

public final class ShuffleRunnable implements Runnable {
    public final int mode;
    public final ShuffleActivity activity;

    public ShuffleRunnable(ShuffleActivity shuffleActivity, int mode) {
        this.mode = mode;
        this.activity = shuffleActivity;
    }

    @Override
    public final void run() {
        // Mode 0 shows the shuffle stack and hides the cut view. Other
        // modes shrink the stack.
        switch (mode) {
            case 0: {
                activity.shuffleCards.setVisibility(View.VISIBLE);
                activity.cutCards.setVisibility(View.GONE);
                return;
            }
            default: {
                // Any mode other than 0 takes this branch.
                activity.shrinkCardStack();
            }
        }
    }
}
