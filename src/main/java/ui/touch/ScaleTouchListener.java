/*
 * Gives views press feedback by scaling them. Down shrinks the registered views to 95% around
 * their centres, cancel grows them back, and up grows them back with an end action attached that
 * receives this listener. The constructors register this object as the touch listener of each
 * non-null view passed in, so touching any one of them animates the whole group. Text views join
 * the animation only when animateTextViews is set, while the image is animated whenever it is
 * present.
 */
package ui.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.reading.CardClickListener;
import app.ui.AnimationEndAction;

/** Used to control click actions and animations for a pressed button. */
public final class ScaleTouchListener implements View.OnTouchListener {

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    boolean consumed;
    final TextView title = this.textView;
    final TextView author = this.secondaryTextView;
    final ImageView image = this.imageView;
    final int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      consumed = true;
      /* Shrink the views while pressed. */
      final Animation scaleDown = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      scaleDown.setInterpolator(new AccelerateInterpolator());
      scaleDown.setDuration(50);
      // Fill-after keeps the views at 95% once the 50 ms shrink ends, so they stay small until up
      // or cancel.
      scaleDown.setFillAfter(true);

      // Text views are skipped unless animateTextViews is true, and it is false by default.
      if (animateTextViews && title != null) title.startAnimation(scaleDown);
      if (animateTextViews && author != null) author.startAnimation(scaleDown);
      if (image != null) image.startAnimation(scaleDown);
    } else if (action == MotionEvent.ACTION_CANCEL) {
      consumed = true;
      /* Restore the views to full size. */
      Animation scaleUp = new ScaleAnimation(.95f, 1f, .95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      scaleUp.setInterpolator(new AccelerateInterpolator());
      scaleUp.setDuration(50);
      scaleUp.setFillAfter(true);

      if (animateTextViews && title != null) title.startAnimation(scaleUp);
      if (animateTextViews && author != null) author.startAnimation(scaleUp);
      if (image != null) image.startAnimation(scaleUp);
    } else if (action == MotionEvent.ACTION_UP) {
      consumed = true;
      /* Restore the views to full size, then run the end action. */
      Animation scaleUp = new ScaleAnimation(.95f, 1f, .95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      scaleUp.setInterpolator(new AccelerateInterpolator());
      scaleUp.setDuration(50);
      scaleUp.setFillAfter(true);
      // Only the up path attaches an end action, so a cancelled touch restores the size without
      // acting on the press.
      scaleUp.setAnimationListener(new AnimationEndAction(2, this));

      if (animateTextViews && title != null) title.startAnimation(scaleUp);
      if (animateTextViews && author != null) author.startAnimation(scaleUp);
      if (image != null) image.startAnimation(scaleUp);
    } else {
      // Other actions, such as moves, return false and are left to the view's own handling.
      consumed = false;
    }
    return consumed;
  }

  /** Creates a new touch listener for the given views. */
  public ScaleTouchListener(ImageView image, TextView title, View.OnClickListener listener) {
    this.clickListener = listener;
    this.textView = title;
    if (title != null) {
      title.setOnTouchListener(this);
    }
    this.imageView = image;
    if (image != null) {
      image.setOnTouchListener(this);
    }
  }

  /** Creates a new touch listener for the given views that includes an author. */
  public ScaleTouchListener(
      ImageView image, TextView title, TextView author, CardClickListener listener) {
    // Chaining sets the click listener, title and image and registers them first; the author is
    // added after.
    this(image, title, listener);

    this.secondaryTextView = author;
    if (author != null) {
      author.setOnTouchListener(this);
    }
  }

  /** Whether the {@link TextView} instances should animate when interacting with the view. */
  public boolean animateTextViews = false;
  public final View.OnClickListener clickListener;
  /**
   * Not final because only the four-argument constructor assigns it, after delegating.
   */
  public TextView secondaryTextView;
  public final TextView textView;
  public final ImageView imageView;
}
