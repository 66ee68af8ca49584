/*
 * Finishes a custom button release animation for its ButtonTouchListener owner by clearing the
 * pressed state of the owner's pressedView and redrawing it.
 */
package ui.touch;

import android.view.animation.Animation;

import com.zalverel.tarotcore.view.GalaxyButton;

public final class PressedResetListener extends BaseAnimationListener {
  @Override
  public final void onAnimationEnd(Animation animation) {
    switch (this.mode) {
      case 0:
        ((GalaxyButton) this.owner.pressedView).setPressed(false);
        ((GalaxyButton) this.owner.pressedView).invalidate();
        break;
      // Modes other than 0 also deliver the click to the owner's listener, if any, with the
      // pressed view as the argument.
      default:
        ((GalaxyButton) this.owner.pressedView).setPressed(false);
        ((GalaxyButton) this.owner.pressedView).invalidate();
        if (this.owner.clickListener != null) {
          this.owner.clickListener.onClick((GalaxyButton) this.owner.pressedView);
        }
    }
  }

  public final int mode;

  public final ButtonTouchListener owner;

  public PressedResetListener(ButtonTouchListener client, int mode) {
    super(null);
    this.mode = mode;
    this.owner = client;
  }
}
