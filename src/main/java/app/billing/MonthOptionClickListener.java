/*
 * Marks the monthly plan as the chosen one on the upgrade screen by writing straight into the
 * UpgradeActivity's public views. The month border gets the selected drawable, the year border the
 * unselected one, and both radios are set, so only one option ever looks chosen after a tap.
 */
package app.billing;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.hemisphere3.tarot.R;

/**
 * Selects the monthly option on the upgrade screen.
 */
public final class MonthOptionClickListener implements View.OnClickListener {
    public final Drawable selectedBorder;
    public final Drawable unselectedBorder;
    public final UpgradeActivity activity;

    public MonthOptionClickListener(UpgradeActivity upgradeActivity, Drawable selectedBorder, Drawable unselectedBorder) {
        activity = upgradeActivity;
        this.selectedBorder = selectedBorder;
        this.unselectedBorder = unselectedBorder;
    }

    @Override
    public final void onClick(View view) {
        // The two drawables are swapped between the month and year borders, so the same pair
        // serves both states.
        activity.monthBorder.setBackground(selectedBorder);
        activity.yearBorder.setBackground(unselectedBorder);
        activity.yearRadio.setChecked(false);
        activity.monthRadio.setChecked(true);
        activity.subscribeButton.setText(R.string.button_subscribe_now);
        // The label is changed first and then initPaints and invalidate are called, so the next
        // draw uses the new text.
        activity.subscribeButton.initPaints();
        // invalidate schedules a redraw after the label update.
        activity.subscribeButton.invalidate();
        // A transparent background and opaque white text.
        activity.yearTrialText.setBackgroundColor(Color.TRANSPARENT);
        activity.yearTrialText.setTextColor(Color.WHITE);
    }
}
