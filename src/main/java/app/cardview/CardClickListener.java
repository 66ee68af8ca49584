/*
 * Handles touches on a card view as press, hold, single tap and double tap. A down plays a press
 * animation and posts a hold action for 600 ms later. An up drops anything pending. If the up
 * comes within 300 ms of the last counted up, it plays a release with a deal listener; otherwise
 * it posts a single-tap action for 300 ms later, which the next up removes if it comes first. All
 * of this is skipped while the card is animating, and the touch is then not consumed.
 */
package app.cardview;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.handlers.ClickDispatcher;
import app.ui.DealAnimationListener;
import app.util.ViewHelper;

public final class CardClickListener implements View.OnTouchListener {
    public final FlipCardView card;
    public final Handler handler;
    public final View.OnClickListener clickListener;

    /**
     * Time of the last up that counted as a first tap; 0 means none, so the first up always gives
     * a large delta.
     */
    public long lastTapTime = 0;

    public CardClickListener(FlipCardView view, ClickDispatcher onClickListener) {
        card = view;
        handler = new Handler(Looper.getMainLooper());

        clickListener = onClickListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!card.animating) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ViewHelper.animatePress(view, null, false);

                card.holding = false;

                handler.postDelayed(new DelayedClickAction(this, view, 0), 600);
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Removes the hold posted on down, so a release before 600 ms is never a hold, and
                // also any single-tap action still waiting from the previous up.
                handler.removeCallbacksAndMessages(null);

                long clickTime = System.currentTimeMillis();
                long delta = clickTime - lastTapTime;

                if (delta < 300) {
                    lastTapTime = 0;

                    ViewHelper.animateRelease(view,
                                           new DealAnimationListener(CardClickListener.this, 3, view),
                                           false);

                    lastTapTime = 0;
                }
                else if (!card.holding) {
                    handler.postDelayed(new DelayedClickAction(this, view, 1), 300);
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
