/*
 * One Runnable type for several posted tasks, chosen by kind. The payload's type depends on the
 * kind, and a payload of the wrong type fails the cast. Kinds 1 and 2 take an
 * AnimationEndListener. Kinds 3 to 6 and 8 take an AnimationEndAction that wraps a card, a delayed
 * tap or a delayed click. Kind 7 takes a DealAnimationListener. Any other kind does nothing.
 */
package app.cardview;

import android.view.ViewGroup;

import app.ui.AnimationEndAction;
import app.ui.DealAnimationListener;
import app.handlers.ClickDispatcher;

public final class MultiTaskRunnable implements Runnable {
    public final Object payload;
    public final int kind;

    public MultiTaskRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            // Cases 1 and 2 do the same thing: they move the pile into the slot named by the
            // listener's action.
            case 1:
                AnimationEndListener animationEndListener = (AnimationEndListener) payload;
                CardFanLayout cardFanLayout = animationEndListener.target;
                cardFanLayout.cutLayout.moveCardToSlot(cardFanLayout, animationEndListener.action);
                return;
            case 2:
                AnimationEndListener endListener = (AnimationEndListener) payload;
                CardFanLayout fanLayout = endListener.target;
                fanLayout.cutLayout.moveCardToSlot(fanLayout, endListener.action);
                return;
            case 3:
                AnimationEndAction animationEndAction = (AnimationEndAction) payload;
                FlipCardView flipCardView = (FlipCardView) animationEndAction.payload;
                // Removing the card and adding it back at its stored index puts it at that
                // position in the parent's child order, which by default also sets its drawing
                // order. The animating flag is cleared only after that.
                ViewGroup viewGroup = (ViewGroup) flipCardView.getParent();
                viewGroup.removeView((FlipCardView) animationEndAction.payload);
                FlipCardView movedCard = (FlipCardView) animationEndAction.payload;
                viewGroup.addView(movedCard, movedCard.index);
                viewGroup.invalidate();
                ((FlipCardView) animationEndAction.payload).animating = false;
                return;
            case 4:
                AnimationEndAction tapEndAction = (AnimationEndAction) payload;
                // Opens the held card as a tap on its front would.
                FlipCardView heldCard = ((DelayedTapAction) tapEndAction.payload).listener.card;
                new ClickDispatcher(12, heldCard).onClick(heldCard);
                return;
            case 5:
                FlipCardView tappedCard = ((DelayedTapAction) ((AnimationEndAction) payload).payload).listener.card;
                // A card that is still animating is left alone, so a new flip never starts over a
                // running one.
                if (tappedCard.animating) {
                    return;
                }
                tappedCard.flip(true);
                return;
            case 6:
                AnimationEndAction clickEndAction = (AnimationEndAction) payload;
                FlipCardView heldFront = ((DelayedClickAction) clickEndAction.payload).listener.card;
                // This is the same dispatch as kind 4, but the card comes from a
                // DelayedClickAction.
                new ClickDispatcher(12, heldFront).onClick(heldFront);
                return;
            case 7:
                // Here the card is reached through the deal listener's owner, which must be a
                // CardClickListener.
                FlipCardView dealtCard = ((CardClickListener) ((DealAnimationListener) payload).owner).card;
                if (dealtCard.animating) {
                    return;
                }
                dealtCard.flip(true);
                return;
            case 8:
                DelayedClickAction delayedClickAction = (DelayedClickAction) ((AnimationEndAction) payload).payload;
                // Forwards the delayed click to the wrapped listener's own click handler, passing
                // the stored target view.
                delayedClickAction.listener.clickListener.onClick(delayedClickAction.target);
                return;
            default:
                return;
        }
    }
}
