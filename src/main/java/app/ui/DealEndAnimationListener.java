package app.ui;

import android.view.View;
import android.view.animation.Animation;

import app.billing.AppUtils;
import app.cardgame.CardAction;
import app.cardview.ResizingImageView;
import app.style.ReadingCard;
import app.style.TarotCard;

import com.zalverel.tarotcore.activity.SelectCardsActivity;

import java.util.Iterator;

import tarot.CardRepository;
import tarot.TarotApp;

import ui.touch.BaseAnimationListener;

/**
 * Completes one dealt card. It stops the DEAL sound, hides the moving image, stores the card in the first
 * empty reading slot, and then either deals again or continues once every slot is filled.
 */
public final class DealEndAnimationListener extends BaseAnimationListener {
    public final SelectCardsActivity activity;
    public final View view2;
    public final TarotCard card;

    public DealEndAnimationListener(SelectCardsActivity selectCardsActivity, ResizingImageView resizingImageView, TarotCard tarotCard) {
        this.activity = selectCardsActivity;
        this.view2 = resizingImageView;
        this.card = tarotCard;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SelectCardsActivity selectCardsActivity = this.activity;
        selectCardsActivity.getClass();
        AppUtils.feedback.stopSound(CardAction.DEAL);
        // 4 is View.INVISIBLE. The touch listener is removed as well.
        this.view2.setVisibility(4);
        ReadingCard readingCard = null;
        this.view2.setOnTouchListener(null);
        // Locking on the activity keeps slot filling and the empty-slot count from interleaving
        // with other code synchronised on it.
        synchronized (selectCardsActivity) {
            // place the dealt card into the first empty slot
            Iterator it = AppUtils.dayCard.cards.iterator();
            while (it.hasNext()) {
                ReadingCard readingCard2 = (ReadingCard) it.next();
                if (readingCard2.card == null) {
                    readingCard2.card = this.card;
                    readingCard = readingCard2;
                    break;
                }
            }
            // If no slot was empty, the card is not placed and no reversal is rolled.
            if (readingCard != null && AppUtils.dayCard.useReverse) {
                TarotApp.repository.getClass();
                readingCard.reversed = CardRepository.isReversedRoll();
            }
            int i = 0;
            Iterator it2 = AppUtils.dayCard.cards.iterator();
            boolean z = false;
            while (it2.hasNext()) {
                if (((ReadingCard) it2.next()).card == null) {
                    i++;
                }
            }
            // Example: with 3 slots, 2 of them filled before this card, i ends at 0 and layout
            // continues. With only 1 filled before, i is 1 and another card is dealt.
            if (i == 0) {
                z = true;
            }
            if (z) {
                selectCardsActivity.continueAfterLayout(false);
            } else {
                selectCardsActivity.showSelectPrompt();
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
