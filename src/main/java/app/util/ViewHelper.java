package app.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Press and release animations of touched controls: a press shrinks the view to 95 % about its
 * centre, a release brings it back to full size. The listener (may be null) hears the animation's
 * end, where the touch listeners restore the state and fire the click.
 */
public final class ViewHelper {
	private ViewHelper() {
	}

	public static void animatePress(View view, Animation.AnimationListener listener, boolean fillAfter) {
		animate(view, 1f, 0.95f, listener, fillAfter);
	}

	public static void animateRelease(View view, Animation.AnimationListener listener, boolean fillAfter) {
		animate(view, 0.95f, 1f, listener, fillAfter);
	}

	private static void animate(View view, float from, float to, Animation.AnimationListener listener, boolean fillAfter) {
		Animation animation = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(50);
		animation.setFillAfter(fillAfter);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}
}
