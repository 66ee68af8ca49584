/*
 * Base for animation listeners: the start and repeat callbacks do nothing, which leaves
 * onAnimationEnd to subclasses, and an optional view is kept for them.
 */
package ui.touch;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

public abstract class BaseAnimationListener implements Animation.AnimationListener {

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public final void onAnimationRepeat(Animation animation) {}

  public final View view;

  public BaseAnimationListener() {
    this.view = null;
  }

  public BaseAnimationListener(TextView textView) {
    this.view = textView;
  }
}
