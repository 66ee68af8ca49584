/*
 * Runs the follow-up for a card fan animation once it ends, chosen by mode. Mode 0 plays the deal
 * sound and a long vibration, then posts a move of the fan into the slot named by action, followed
 * by the end action. Mode 1 calls moveToSlot at once and hands it the end action. Any other mode
 * posts the same move and end action as mode 0, without sound or vibration.
 */
package app.cardview;

import android.content.Context;
import android.view.animation.Animation;

import app.billing.AppUtils;
import app.cardgame.CardAction;
import app.cardgame.FeedbackManager;
import ui.touch.BaseAnimationListener;

public final class AnimationEndListener extends BaseAnimationListener {
    public final byte action;
    public final Runnable endAction;
    public final int mode;
    public final CardFanLayout target;

    public AnimationEndListener(CardFanLayout cardFanLayout, byte action, Runnable runnable, int mode) {
        this.mode = mode;
        this.target = cardFanLayout;
        this.action = action;
        this.endAction = runnable;
    }

    @Override // ui.touch.BaseAnimationListener, android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                Context context = target.getContext();
                FeedbackManager feedbackManager = AppUtils.feedback;
                feedbackManager.playSound(context, CardAction.DEAL, 0);
                feedbackManager.vibrateLong(target.getContext());
                // Posting defers the move until after this callback returns. The move is queued
                // before endAction on the same view, so it runs first.
                target.post(new MultiTaskRunnable(1, this));
                if (endAction != null) {
                    target.post(endAction);
                    return;
                }
                return;
            case 1:
                target.moveToSlot(this.action, endAction);
                return;
            default:
                target.post(new MultiTaskRunnable(2, this));
                if (endAction != null) {
                    target.post(endAction);
                    return;
                }
                return;
        }
    }
}
