/*
 * Turns raw touch events into press feedback and a delayed click. On down, the view is shown as
 * pressed. On up or cancel, a release animation runs, and its reset listener reads pressedView
 * from this object and clears the pressed state; only an up then calls the click listener. The
 * mode picks which view class the touched view is cast to; other modes use the generic path at the
 * end.
 */
package ui.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.zalverel.tarotcore.view.GalaxyButton;

import app.ui.DealAnimationListener;
import app.util.ViewHelper;

/**
 * Use to perform the button click events.
 *
 * @see android.view.View.OnTouchListener
 */
public final class ButtonTouchListener implements View.OnTouchListener {
  /** Creates a new instance. */
  public ButtonTouchListener(View.OnClickListener listener, int mode) {
    this.mode = mode;
    this.clickListener = listener;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Mode 0 expects the custom button view and mode 1 an ImageButton; a touched view of another
    // class fails the cast.
    switch (this.mode) {
      case 0:
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
          ViewHelper.animatePress(v, null, true);
          this.pressedView = (GalaxyButton) v;
          ((GalaxyButton) pressedView).setPressed(true);
          ((GalaxyButton) pressedView).invalidate();
        } else if (action == MotionEvent.ACTION_CANCEL) {
          // pressedView must be set before the release starts, because the reset listener reads it
          // when the animation ends.
          pressedView = (GalaxyButton) v;
          ViewHelper.animateRelease(v, new PressedResetListener(this, 0), true);
        } else {
          // Moves and other actions return false and are not consumed; down, up and cancel return
          // true.
          if (action != MotionEvent.ACTION_UP) {
            return false;
          }
          pressedView = (GalaxyButton) v;
          // Reset mode 1 also fires the click, while mode 0 above only clears the pressed state,
          // so a cancelled touch never clicks.
          ViewHelper.animateRelease(v, new PressedResetListener(this, 1), true);
        }
        return true;
      case 1:
        action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
          ViewHelper.animatePress(v, null, true);
          this.pressedView = (ImageButton) v;
          ((ImageButton) pressedView).setPressed(true);
          ((ImageButton) pressedView).invalidate();
        } else if (action == MotionEvent.ACTION_CANCEL) {
          pressedView = (ImageButton) v;
          ViewHelper.animateRelease(v, new ImageButtonResetListener(this, 0), true);
        } else {
          if (action != MotionEvent.ACTION_UP) {
            return false;
          }
          pressedView = (ImageButton) v;
          ViewHelper.animateRelease(v, new ImageButtonResetListener(this, 1), true);
        }
        return true;
      default:

    }
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      ViewHelper.animatePress(v, null, true);
    } else if (action == MotionEvent.ACTION_CANCEL) {
      pressedView = v;
      ViewHelper.animateRelease(v, null, true);
    } else {
      if (action != MotionEvent.ACTION_UP) {
        return false;
      }
      pressedView = v;
      ViewHelper.animateRelease(
          v, new DealAnimationListener(this, 1, v), true);
    }
    return true;
  }

  public final View.OnClickListener clickListener;
  public final int mode;
  public View pressedView;
}
