package app.billing;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.dialogs.OptionsDialog;
import app.ui.BaseActivity;

import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.hemisphere3.tarot.R;

/**
 * One click handler for two screens; mode, fixed by the constructor, decides how the three Object
 * fields are cast back.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object firstArg;
    public final Object secondArg;
    public final Object target;
    public final int mode;

    public ActionClickListener(OptionsDialog dialog, BaseActivity act, androidx.activity.k_2 youtubeRunnable) {
        mode = 0;
        firstArg = dialog;
        secondArg = act;
        target = youtubeRunnable;
    }

    public ActionClickListener(UpgradeActivity upgradeActivity, Drawable monthBorderNormal, Drawable yearBorderSelect) {
        mode = 1;
        target = upgradeActivity;
        firstArg = monthBorderNormal;
        secondArg = yearBorderSelect;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // Mode 0 cancels the dialog, finishes the activity and clears the day card, all
                // before the optional runnable runs.
                Runnable youtubeRunnable = (Runnable) target;
                BaseActivity act = (BaseActivity) secondArg;
                OptionsDialog dialog = (OptionsDialog) firstArg;
                dialog.cancel();
                act.finish();
                AppUtils.dayCard = null;
                if (youtubeRunnable != null)
                    youtubeRunnable.run();
            }
            // Every mode other than 0 takes this branch, which selects the monthly option on the
            // upgrade screen.
            default -> {
                UpgradeActivity upgradeActivity = (UpgradeActivity) target;
                Drawable monthBorderNormal = (Drawable) firstArg;
                Drawable yearBorderSelect = (Drawable) secondArg;
                upgradeActivity.monthBorder.setBackground(monthBorderNormal);
                upgradeActivity.yearBorder.setBackground(yearBorderSelect);
                upgradeActivity.yearRadio.setChecked(false);
                upgradeActivity.monthRadio.setChecked(true);
                upgradeActivity.subscribeButton.setText(R.string.button_subscribe_now);
                upgradeActivity.subscribeButton.updateLabel();
                // invalidate schedules a redraw after the label update.
                upgradeActivity.subscribeButton.invalidate();
                // 0 is a transparent background, and -1 is opaque white text (0xFFFFFFFF).
                upgradeActivity.yearTrialText.setBackgroundColor(0);
                upgradeActivity.yearTrialText.setTextColor(-1);
            }
        }
    }
}
