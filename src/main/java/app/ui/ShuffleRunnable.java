package app.ui;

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
        int mode = this.mode;
        ShuffleActivity shuffleActivity = this.activity;
        // Mode 0 shows the shuffle stack and hides the cut view (0 is VISIBLE, 8 is GONE). Other
        // modes shrink the stack.
        switch (mode) {
            case 0: {
                shuffleActivity.shuffleCards.setVisibility(0);
                shuffleActivity.cutCards.setVisibility(8);
                return;
            }
            default: {
                shuffleActivity.shrinkCardStack();
            }
        }
    }
}
