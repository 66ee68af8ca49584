package ui.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.util.ViewHelper;

/**
 * <i>Convenience wrapper class/listener for touch events on a {@link TextView}. Allows the
 * touch/release of a particular {@link TextView} to change the {@link TextView}'s color
 * temporarily.</i>
 *
 * <p>When touching the {@link TextView}, its text color changes to 85% brightness of the saved
 * color. On release the saved color is restored and the click listener, if set, receives an
 * "onClick" event.
 *
 * <p>If the touch is cancelled, the saved color is restored without a click.
 */
public final class TextColorTouchListener implements View.OnTouchListener {

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    boolean consumed;
    final int action = event.getAction();
    // Binds to the first view touched and never rebinds. Later touches on other views still change
    // this one, and a view that is not a TextView throws.
    if (this.textView == null) {
      this.textView = (TextView) view;
    }
    if (action == MotionEvent.ACTION_DOWN) {
      consumed = true;
      // Saved on every press, so release restores the color the view had before dimming.
      this.savedColor = this.textView.getCurrentTextColor();
      ViewHelper.animatePress(
          this.textView,
          new TextColorFadeListener(this, 0),
          true);
    } else if (action == MotionEvent.ACTION_CANCEL) {
      consumed = true;
      // If no DOWN came first, savedColor is still 0 and the restore applies 0.
      ViewHelper.animateRelease(
          this.textView,  new TextColorFadeListener(this, 1), true);
    } else if (action == MotionEvent.ACTION_UP) {
      consumed = true;
      ViewHelper.animateRelease(this.textView, new TextColorFadeListener(this, 2), true);
    } else {
      consumed = false;
    }
    return consumed;
  }

  /** Creates a new touch listener for a given view. */
  public TextColorTouchListener(final View.OnClickListener listener) {
    this.clickListener = listener;
  }

  /** Creates a new touch listener for a given view. */
  public TextColorTouchListener(
      final View.OnClickListener listener, final TextView textView, final View view) {
    this.clickListener = listener;
    this.textView = textView;
    this.view = view;
    // Both views send touches here, but only textView changes color and goes to onClick. Both must
    // be non-null.
    textView.setOnTouchListener(this);
    view.setOnTouchListener(this);
  }

  public final View.OnClickListener clickListener;
  public TextView textView;
  public View view;
  public int savedColor;
}
