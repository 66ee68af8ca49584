/*
 * Handles touches on a flip card as press, hold, single tap and double tap, with the same timing
 * as the click listener: a hold 600 ms after a down, and single-tap actions posted 300 ms after an
 * up. A double tap flips the card with sound.
 */
package app.cardview;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.util.ViewHelper;

public final class CardTouchListener implements View.OnTouchListener {
    public final FlipCardView card;
    public final Handler handler;

    public long lastTapTime = 0;

    public CardTouchListener(FlipCardView cardView) {
        card = cardView;

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false while the card animates passes the touch on, so taps during a flip are
        // dropped.
        if (!card.animating) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ViewHelper.animatePress(view, null, false);

                card.holding = false;

                handler.postDelayed(new DelayedTapAction(this, view, 0), 600);
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                handler.removeCallbacksAndMessages(null);

                long clickTime = System.currentTimeMillis();
                long delta = clickTime - lastTapTime;

                // Example: ups at 1000 ms and 1200 ms give a delta of 200, a double tap, and the
                // single-tap action posted at 1000 ms was already removed by this up.
                if (delta < 300) {
                    lastTapTime = 0;

                    if (!card.animating)
                        card.flip(true);
                } else if (!card.holding) {
                    handler.postDelayed(new DelayedTapAction(this, view, 1), 300);
                }

                // A double tap leaves 0, so a third tap starts a new pair.
                if (delta >= 300) lastTapTime = clickTime;

                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                ViewHelper.animateRelease(view, null, false);

                handler.removeCallbacksAndMessages(null);

                return true;
            }
        }

        return false;
    }
}
