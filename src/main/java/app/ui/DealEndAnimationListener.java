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

import ui.touch.BaseAnimationListener;

/**
 * Completes one dealt card. It stops the DEAL sound, hides the moving image, stores the card in the first
 * empty reading slot, and then either deals again or continues once every slot is filled.
 */
public final class DealEndAnimationListener extends BaseAnimationListener {
    public final SelectCardsActivity activity;
    public final View dealtImage;
    public final TarotCard card;

    public DealEndAnimationListener(SelectCardsActivity selectCardsActivity, ResizingImageView resizingImageView, TarotCard tarotCard) {
        this.activity = selectCardsActivity;
        this.dealtImage = resizingImageView;
        this.card = tarotCard;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AppUtils.feedback.stopSound(CardAction.DEAL);
        // The touch listener is removed as well.
        this.dealtImage.setVisibility(View.INVISIBLE);
        ReadingCard readingCard = null;
        this.dealtImage.setOnTouchListener(null);
        // Locking on the activity keeps slot filling and the empty-slot count from interleaving
        // with other code synchronised on it.
        synchronized (activity) {
            // place the dealt card into the first empty slot
            Iterator<ReadingCard> placeIterator = AppUtils.currentReading.cards.iterator();
            while (placeIterator.hasNext()) {
                ReadingCard slot = placeIterator.next();
                if (slot.card == null) {
                    slot.card = this.card;
                    readingCard = slot;
                    break;
                }
            }
            // If no slot was empty, the card is not placed and no reversal is rolled.
            if (readingCard != null && AppUtils.currentReading.useReverse) {
                readingCard.reversed = CardRepository.isReversedRoll();
            }
            int emptySlots = 0;
            Iterator<ReadingCard> countIterator = AppUtils.currentReading.cards.iterator();
            while (countIterator.hasNext()) {
                if (countIterator.next().card == null) {
                    emptySlots++;
                }
            }
            // Example: with 3 slots, 2 of them filled before this card, emptySlots ends at 0 and
            // layout continues. With only 1 filled before, emptySlots is 1 and another card is dealt.
            if (emptySlots == 0) {
                activity.continueAfterLayout(false);
            } else {
                activity.showSelectPrompt();
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
