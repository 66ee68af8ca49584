package app.ui;

import android.view.animation.Animation;

import app.billing.AppUtils;
import app.cardgame.CardAction;

import com.zalverel.tarotcore.activity.SelectCardsActivity;

import ui.touch.BaseAnimationListener;

/**
 * Kind 0 plays the LAYOUT sound on AppUtils.feedback while its animation runs. Other kinds do
 * nothing.
 */
public final class SelectCardsAnimationListener extends BaseAnimationListener {
    public final int kind;
    public final SelectCardsActivity activity;

    public SelectCardsAnimationListener(SelectCardsActivity selectCardsActivity, int kind) {
        this.kind = kind;
        this.activity = selectCardsActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                // The LAYOUT sound stops before the prompt for the first pick.
                AppUtils.feedback.stopSound(CardAction.LAYOUT);
                activity.showSelectPrompt();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
                // Paired with the stop in onAnimationEnd. An animation that starts but never
                // ends leaves LAYOUT playing.
                AppUtils.feedback.playSound(activity, CardAction.LAYOUT, 0);
                break;
            default:
                break;
        }
    }
}
