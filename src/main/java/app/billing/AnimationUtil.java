package app.billing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

/**
 * Turns a two-sided ViewFlipper over about its vertical axis: direction 2 shows the front (child
 * 1), direction 1 the back (child 0). The side changes half way, after duration / 2 ms; the
 * listener (may be null) hears the end of the turn.
 */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    public static void animateFlip(final ViewFlipper flipper, final int direction, final Animation.AnimationListener listener, int duration) {
        final long half = Math.max(duration / 2, 0);
        ObjectAnimator out = ObjectAnimator.ofFloat(flipper, "rotationY", 0f, 90f);
        out.setDuration(half);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                flipper.setDisplayedChild(direction == 2 ? 1 : 0);
                ObjectAnimator in = ObjectAnimator.ofFloat(flipper, "rotationY", -90f, 0f);
                in.setDuration(half);
                in.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (listener != null) {
                            listener.onAnimationEnd(null);
                        }
                    }
                });
                in.start();
            }
        });
        out.start();
    }
}
