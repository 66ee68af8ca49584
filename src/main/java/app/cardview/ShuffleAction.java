package app.cardview;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zalverel.tarotcore.view.ShuffleCardLayout;

import java.util.ArrayList;

import app.billing.AppUtils;
import app.cardgame.CardAction;
import app.cardgame.FeedbackManager;

/**
 * Posted for a ShuffleCardLayout. actionId 0 plays the shuffle sound and vibration; any other
 * value ends the shuffle.
 */
public final class ShuffleAction implements Runnable {

    public final ShuffleCardLayout layout;
    public final int actionId;

    public ShuffleAction(ShuffleCardLayout cutCardLayout, int actId) {
        actionId = actId;
        layout = cutCardLayout;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0: {
                FeedbackManager feedback = AppUtils.feedback;
                feedback.playSound(layout.activity, CardAction.SHUFFLE, 0);

                Context context = layout.getContext();
                // Vibrates only when a vibrator exists and vibratePref, which defaults to true, is
                // on.
                if (feedback.vibrator != null
                        && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("vibratePref", true)) {
                    feedback.vibrator.vibrate(feedback.shortHumEffect);
                }

                break;
            }

            default:
                // Clears the draw flag so the next tap or shake shuffles again, stops the sound and drops the animations on the
                // right-hand cards. The relayout then draws the cards in their settled places.
                layout.activity.drawStarted = false;

                AppUtils.feedback.stopSound(CardAction.SHUFFLE);

                for (ResizingImageView view : (ArrayList<ResizingImageView>) layout.rightCards) {
                    view.clearAnimation();
                }

                layout.requestLayout();

                break;
        }
    }
}
