/*
 * Handles clicks on the shuffle screen. Kind 0 toggles shuffleMode and relabels the state button.
 * Entering shuffle mode cancels any toast and finishes the cut with ShuffleRunnable 0. Leaving it
 * either shrinks the stack or, once a draw has started, posts ShuffleRunnable 1 after 500 ms. Any
 * other kind moves on to card selection.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.zalverel.tarotcore.activity.ShuffleActivity;
import com.hemisphere3.tarot.R;

public final class ShuffleClickListener implements View.OnClickListener {
    public final int kind;
    public final ShuffleActivity shuffleActivity;

    public ShuffleClickListener(ShuffleActivity shuffleActivity, int kind) {
        this.kind = kind;
        this.shuffleActivity = shuffleActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The flag flips first, so the checks below see the new mode.
                shuffleActivity.shuffleMode = !shuffleActivity.shuffleMode;
                if (shuffleActivity.shuffleMode) {
                    shuffleActivity.stateButton.setText(R.string.cut);
                    Toast toast = shuffleActivity.toast;
                    // A null toast is skipped.
                    if (toast != null) {
                        toast.cancel();
                    }
                    shuffleActivity.cutCards.finishCut(true, new ShuffleRunnable(shuffleActivity, 0));
                    return;
                }
                shuffleActivity.stateButton.setText(R.string.shuffle);
                if (shuffleActivity.drawStarted) {
                    shuffleActivity.shuffleCards.postDelayed(new ShuffleRunnable(shuffleActivity, 1), 500);
                    return;
                } else {
                    shuffleActivity.shrinkCardStack();
                    return;
                }
            default:
                if (shuffleActivity.shuffleMode) {
                    if (shuffleActivity.drawStarted) {
                        // When a draw has started, opening the selection waits 500 ms on the
                        // shuffleCards view. Otherwise it opens at once.
                        shuffleActivity.shuffleCards.postDelayed(new ShuffleDelayedTask(this, 0), 500);
                        return;
                    } else {
                        shuffleActivity.openSelectCards();
                        return;
                    }
                } else {
                    // Outside shuffle mode the deck is cut. ShuffleDelayedTask 1, handed to
                    // finishCut, opens card selection when it runs.
                    shuffleActivity.cutCards.finishCut(false, new ShuffleDelayedTask(this, 1));
                    return;
                }
        }
    }
}
