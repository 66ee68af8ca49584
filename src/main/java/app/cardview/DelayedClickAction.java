/*
 * Runnable that CardClickListener posts: type 0 is the hold after 600 ms, and any other type is
 * the single tap after 300 ms. Both play the release animation, each with its own end listener.
 */
package app.cardview;

import android.view.View;

import app.ui.AnimationEndAction;
import app.util.ViewHelper;

public final class DelayedClickAction implements Runnable {

    public final View target;
    public final CardClickListener listener;
    public final int actionId;

    public DelayedClickAction(CardClickListener clickListener, View view, int clickType) {
        actionId = clickType;
        listener = clickListener;

        target = view;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                // Marks the hold, so the coming up posts no single-tap action.
                listener.card.holding = true;

                ViewHelper.animateRelease(target,
                                       new AnimationEndAction(7, this),
                                       false);

                break;

            default:
                ViewHelper.animateRelease(target,
                                       new AnimationEndAction(8, this),
                                       false);

                break;
        }
    }
}
