/*
 * Lets a touch inside the dialog's content view through by returning false. It forwards any other
 * touch, as a copy, to the dialog's onTouchEvent and returns that result.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int leftInset;
    public final int topInset;

    public OutsideTouchListener(Dialog dialog, Rect dialogPadding) {
        this.dialog = dialog;
        this.leftInset = dialogPadding.left;
        this.topInset = dialogPadding.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View contentView = view.findViewById(android.R.id.content);
        // The insets shift the content's own position. With leftInset 16, left 0 and width 300,
        // the accepted x runs from 16 up to but not including 316.
        RectF contentBounds = new RectF(leftInset + contentView.getLeft(), topInset + contentView.getTop(), contentView.getWidth() + (leftInset + contentView.getLeft()), contentView.getHeight() + (topInset + contentView.getTop()));
        if (contentBounds.contains(event.getX(), event.getY()))
            return false;
        else {
            // Touches outside the content reach the dialog as ACTION_OUTSIDE
            MotionEvent outsideEvent = MotionEvent.obtain(event);
            // Only a lift becomes ACTION_OUTSIDE. Down and move events reach the dialog with their
            // own action.
            if (event.getAction() == MotionEvent.ACTION_UP)
                outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            view.performClick();
            return dialog.onTouchEvent(outsideEvent);
        }
    }
}
