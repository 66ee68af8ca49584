/*
 * Handles navigation button clicks: mode 0 acts like the back button on the activity, and any
 * other mode goes home through AppUtils.navigateHome.
 */
package app.ui;

import android.view.View;

import app.billing.AppUtils;

public final class NavClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity activity;

    public NavClickListener(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            activity.onBackPressed();
        } else {
            AppUtils.navigateHome(activity);
        }
    }
}
