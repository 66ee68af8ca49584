/*
 * A flipper card with back and front photo views. flip toggles flipped and starts a flip animation
 * through AnimationUtil with one shared end callback. The animating and holding flags are read and
 * written by the touch listeners and their delayed actions, which ignore touches while animating
 * is set.
 */
package app.cardview;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.github.chrisbanes.photoview.PhotoView;

import app.billing.AnimationUtil;
import app.billing.AppUtils;
import app.cardgame.CardAction;
import app.style.ReadingCard;
import app.ui.AnimationEndAction;

public final class FlipCardView extends ViewFlipper {

    public PhotoView backView;
    public PhotoView frontView;

    public boolean flipped;

    public ReadingCard position;

    public Size cardSize;

    public OnCardFlipListener flipListener;

    public int index;

    public boolean animating = false;

    public boolean holding = false;

    public final AnimationEndAction flipEndCallback;

    public FlipCardView(Context context) {
        super(context);

        flipEndCallback = new AnimationEndAction(4, this);

        setClickable(true);
        setClipChildren(false);
        setClipToPadding(false);

        // Scaling the camera distance by density keeps the 3D rotation from distorting or clipping
        // on dense screens.
        setCameraDistance(8000 * (getResources().getDisplayMetrics().density));
    }

    // Getters and Setters
    public ReadingCard getPosition() {
        return position;
    }

    // Public Methods
    public final synchronized void flip(final boolean playSound) {
        animating = true;

        Context context = getContext();
        int delay = 1;
        // Only a flip that asks for sound, with the animatePref preference on, gets the 500 ms
        // delay, sound and vibration; all others use a delay of 1.
        boolean playAnimation = playSound && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("animatePref", true);

        if (playAnimation)
            delay = 500;

        // Records the index before bringToFront moves this view to the end of the parent's
        // children.
        index = ((ViewGroup)getParent()).indexOfChild(this);
        bringToFront();

        if (flipped) {
            flipped = false;

            // Direction 1 is passed when flipped goes from true to false, and 2 the other way.
            AnimationUtil.animateFlip(this, 1, flipEndCallback, delay);

            if (playAnimation) {
                AppUtils.feedback.playSound(getContext(), CardAction.SINGLE, delay);
                AppUtils.feedback.vibrateError(getContext());
            }
        } else {
            flipped = true;

            AnimationUtil.animateFlip(this, 2, flipEndCallback, delay);

            if (playAnimation) {
                AppUtils.feedback.playSound(getContext(), CardAction.SINGLE, delay);
                AppUtils.feedback.vibrateError(getContext());
            }
        }
    }
}
