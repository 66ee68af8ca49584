/*
 * Runs one of eleven end-of-animation actions, chosen by the integer kind, on the object held in
 * payload. Kinds 0 and 3 play the deal sound and a long vibration. Kind 0 also swaps the shuffle
 * view for the cut view and starts the cut. Kind 1 hides the view given to the base listener and
 * kind 2 forwards a click. Kinds 4 to 8 schedule a MultiTaskRunnable on the main looper or on a
 * target view, and the remaining kinds vibrate.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import app.billing.AppUtils;
import app.cardgame.CardAction;
import app.cardgame.FeedbackManager;
import app.cardview.CardFanLayout;
import app.cardview.DelayedClickAction;
import app.cardview.DelayedTapAction;
import app.cardview.FlipCardGroup;
import app.cardview.MultiTaskRunnable;
import app.reading.SpreadDescriptionFragment;
import com.zalverel.tarotcore.activity.ShuffleActivity;
import ui.touch.BaseAnimationListener;
import ui.touch.ScaleTouchListener;

public final class AnimationEndAction extends BaseAnimationListener {
    public final int kind;
    public final Object payload;

    // kind selects the action run when the animation ends; payload's type depends on it

    public AnimationEndAction(int kind, Object payload) {
        // No view is handed to the base listener here, so kind 1, which hides this.view, relies on
        // the other constructor.
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Fixes kind to 1: the TextView goes to the base listener and is hidden when the animation
     * ends, while the fragment is stored as payload but not read by onAnimationEnd.
     */
    public AnimationEndAction(SpreadDescriptionFragment fragment, TextView target) {
        super(target);
        this.kind = 1;
        this.payload = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (kind == 0) {
            // Every branch casts payload to the type its kind expects, so a mismatched payload
            // throws ClassCastException.
            ShuffleActivity shuffleActivity = (ShuffleActivity) payload;
            FeedbackManager feedback = AppUtils.feedback;
            feedback.playSound(shuffleActivity, CardAction.DEAL, 0);
            feedback.vibrateLong(shuffleActivity);
            // The shuffle stack is hidden and the cut view shown before the animation is cleared
            // and the cut is started.
            shuffleActivity.shuffleCards.setVisibility(View.GONE);
            shuffleActivity.cutCards.setVisibility(View.VISIBLE);
            shuffleActivity.shuffleCards.clearAnimation();
            shuffleActivity.cutCards.startCut();
        } else if (kind == 1) {
            this.view.setVisibility(View.GONE);
        } else if (kind == 2) {
            ScaleTouchListener scaleTouchListener = (ScaleTouchListener) payload;
            View.OnClickListener onClickListener = scaleTouchListener.clickListener;
            // When no click listener is set, the click is skipped.
            if (onClickListener != null) {
                onClickListener.onClick(scaleTouchListener.imageView);
            }
        } else if (kind == 3) {
            CardFanLayout cardFanLayout = (CardFanLayout) payload;
            Context context = cardFanLayout.getContext();
            FeedbackManager feedback = AppUtils.feedback;
            feedback.playSound(context, CardAction.DEAL, 0);
            feedback.vibrateLong(cardFanLayout.getContext());
        } else if (kind == 4) {
            // Waits 500 ms on the main looper before running MultiTaskRunnable task 3 with this
            // listener.
            new Handler(Looper.getMainLooper())
                .postDelayed(new MultiTaskRunnable(3, this), 500L);
        } else if (kind == 5) {
            ((DelayedTapAction) payload).target.post(new MultiTaskRunnable(4, this));
        } else if (kind == 6) {
            ((DelayedTapAction) payload).target.post(new MultiTaskRunnable(5, this));
        } else if (kind == 7) {
            ((DelayedClickAction) payload).target.post(new MultiTaskRunnable(6, this));
        } else if (kind == 8) {
            ((DelayedClickAction) payload).target.post(new MultiTaskRunnable(8, this));
        } else if (kind == 9) {
            AppUtils.feedback.vibrateClick(((FlipCardGroup) payload).getContext());
        } else {
            // Every kind not matched above, including negative values, lands here and needs a
            // ViewAnimator payload.
            AppUtils.feedback.vibrateError(((ViewAnimator) payload).getContext());
        }
    }
}
