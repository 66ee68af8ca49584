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

    public SelectCardsAnimationListener(SelectCardsActivity selectCardsActivity, int i) {
        this.kind = i;
        this.activity = selectCardsActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SelectCardsActivity selectCardsActivity;
        switch (this.kind) {
            case 0:
                selectCardsActivity = this.activity;
                selectCardsActivity.getClass();
                // The LAYOUT sound stops before the prompt for the first pick.
                AppUtils.feedback.stopSound(CardAction.LAYOUT);
                selectCardsActivity.showSelectPrompt();
                break;
            default:
                selectCardsActivity = this.activity;
                selectCardsActivity.getClass();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        SelectCardsActivity selectCardsActivity;
        switch (this.kind) {
            case 0:
                selectCardsActivity = this.activity;
                selectCardsActivity.getClass();
                // Paired with the stop in onAnimationEnd. An animation that starts but never
                // ends leaves LAYOUT playing.
                AppUtils.feedback.playSound(selectCardsActivity, CardAction.LAYOUT, 0);
                break;
            default:
                break;
        }
    }
}
