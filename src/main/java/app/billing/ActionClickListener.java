package app.billing;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.hemisphere3.tarot.R;

/**
 * Selects the monthly option on the upgrade screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object firstArg;
    public final Object secondArg;
    public final Object target;

    public ActionClickListener(UpgradeActivity upgradeActivity, Drawable monthBorderNormal, Drawable yearBorderSelect) {
        target = upgradeActivity;
        firstArg = monthBorderNormal;
        secondArg = yearBorderSelect;
    }

    @Override
    public final void onClick(View view) {
        UpgradeActivity upgradeActivity = (UpgradeActivity) target;
        Drawable monthBorderNormal = (Drawable) firstArg;
        Drawable yearBorderSelect = (Drawable) secondArg;
        upgradeActivity.monthBorder.setBackground(monthBorderNormal);
        upgradeActivity.yearBorder.setBackground(yearBorderSelect);
        upgradeActivity.yearRadio.setChecked(false);
        upgradeActivity.monthRadio.setChecked(true);
        upgradeActivity.subscribeButton.setText(R.string.button_subscribe_now);
        upgradeActivity.subscribeButton.initPaints();
        // invalidate schedules a redraw after the label update.
        upgradeActivity.subscribeButton.invalidate();
        // 0 is a transparent background, and -1 is opaque white text (0xFFFFFFFF).
        upgradeActivity.yearTrialText.setBackgroundColor(0);
        upgradeActivity.yearTrialText.setTextColor(-1);
    }
}
