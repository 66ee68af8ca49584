/*
 * Picks the animation-end action by kind. Kind 0 brings the target view to the front, 1 posts the
 * owning ButtonTouchListener's click, 2 posts the target Runnable on a CutCardLayout, and other
 * kinds post MultiTaskRunnable 7 built from this listener. owner and target hold different types
 * for each kind.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import app.billing.AppUtils;
import app.cardgame.CardAction;
import app.cardview.MultiTaskRunnable;

import com.zalverel.tarotcore.activity.SelectCardsActivity;
import com.zalverel.tarotcore.view.CutCardLayout;

import ui.touch.BaseAnimationListener;
import ui.touch.ButtonTouchListener;

public final class DealAnimationListener extends BaseAnimationListener {

    public final int kind;
    public final Object owner;
    /**
     * Cast per kind in onAnimationEnd: a View for kinds 0, 1 and the default, and a Runnable for
     * kind 2.
     */
    public final Object target;

    public DealAnimationListener(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                ((View) target).bringToFront();
                return;
            case 1:
                // The button's click runs after the release animation.
                ((View) target).post(() -> ((ButtonTouchListener) owner).clickListener.onClick((View) target));
                return;
            case 2:
                ((CutCardLayout) owner).post((Runnable) target);
                return;
            default:
                ((View) target).post(new MultiTaskRunnable(7, this));
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Only kind 0 starts the DEAL sound. DealEndAnimationListener stops it when the dealt
        // card lands.
        if (this.kind == 0) {
            AppUtils.feedback.playSound((SelectCardsActivity) owner, CardAction.DEAL, 0);
        }
    }
}
