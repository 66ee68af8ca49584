package app.ui;

import android.view.animation.Animation;

import app.billing.AppUtils;
import app.cardgame.CardAction;

import com.zalverel.tarotcore.activity.SelectCardsActivity;

import ui.touch.BaseAnimationListener;

/**
 * Kind 0 holds the LAYOUT lock on AppUtils.sharedLock while its animation runs. Other kinds do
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
                // Release must come before dealNextCard. Reversing the order would start the next
                // deal while LAYOUT is still held.
                AppUtils.sharedLock.release(CardAction.LAYOUT);
                selectCardsActivity.dealNextCard();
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
                // Paired with the release in onAnimationEnd. An animation that starts but never
                // ends leaves LAYOUT held.
                AppUtils.sharedLock.acquire(selectCardsActivity, CardAction.LAYOUT, 0);
                break;
            default:
                break;
        }
    }
}
