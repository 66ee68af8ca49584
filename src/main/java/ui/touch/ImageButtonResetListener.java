/*
 * Finishes an ImageButton release animation for its ButtonTouchListener owner by clearing the
 * pressed state of the owner's pressedView and redrawing it.
 */
package ui.touch;

import android.view.animation.Animation;
import android.widget.ImageButton;

public final class ImageButtonResetListener extends BaseAnimationListener {
  @Override
  public final void onAnimationEnd(Animation animation) {
    switch (this.mode) {
      case 0:
        ((ImageButton) this.owner.pressedView).setPressed(false);
        ((ImageButton) this.owner.pressedView).invalidate();
        break;
      // Any mode other than 0 also clicks, passing the pressed view to the owner's click listener
      // when one is set.
      default:
        ((ImageButton) this.owner.pressedView).setPressed(false);
        ((ImageButton) this.owner.pressedView).invalidate();
        if (this.owner.clickListener != null) {
          this.owner.clickListener.onClick((ImageButton) this.owner.pressedView);
        }
    }
  }

  public final int mode;

  public final ButtonTouchListener owner;

  public ImageButtonResetListener(ButtonTouchListener client, int mode) {
    super(null);
    this.mode = mode;
    this.owner = client;
  }
}
