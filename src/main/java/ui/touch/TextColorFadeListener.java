/*
 * Sets the owner's text color when a press or release animation ends, using the color the owner
 * saved on touch down.
 */
package ui.touch;

import android.graphics.Color;
import android.view.animation.Animation;

public final class TextColorFadeListener extends BaseAnimationListener {
  @Override
  public final void onAnimationEnd(Animation animation) {
    switch (this.mode) {
      case 0:
        int textColor = this.owner.savedColor;
        float[] hsv = new float[3];
        Color.colorToHSV(textColor, hsv);
        // Scaling the HSV value darkens the color to 85% brightness while hue and saturation stay
        // the same; for example, a value of 1.0 becomes 0.85.
        hsv[2] *= .85f;
        this.owner.textView.setTextColor(Color.HSVToColor(hsv));
        this.owner.textView.invalidate();
        break;
      case 1:
        this.owner.textView.setTextColor(this.owner.savedColor);
        this.owner.textView.invalidate();
        break;
      // Modes other than 0 and 1 restore the saved color and then click.
      default:
        this.owner.textView.setTextColor(this.owner.savedColor);
        this.owner.textView.invalidate();
        if (this.owner.clickListener != null) {
          this.owner.clickListener.onClick(this.owner.textView);
        }
        break;
    }
  }

  public final int mode;

  public final TextColorTouchListener owner;

  public TextColorFadeListener(TextColorTouchListener client, int mode) {
    super(null);
    this.mode = mode;
    this.owner = client;
  }
}
