/*
 * When tapped, selects the yearly option on the upgrade screen: it restyles both option borders,
 * checks the year radio, unchecks the month radio and relabels the subscribe button.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.hemisphere3.tarot.R;

// Click listener to handle the trial offer.
public final class TrialOfferClickListener implements View.OnClickListener {
    // Reference to the containing Activity.
    public final UpgradeActivity activity;
    public final Drawable subscribeBackground;
    public final boolean showTrial;
    public final Drawable trialBackground;
    public final Resources resources;

    // Instantiate a new listener.
    public TrialOfferClickListener(UpgradeActivity activity, Drawable trialBackground, Drawable subscribeBackground, boolean isSpreadEligible, Resources resources) {
        this.activity = activity;
        this.subscribeBackground = subscribeBackground;
        // The isSpreadEligible argument is kept as showTrial and only decides the button label.
        this.showTrial = isSpreadEligible;

        this.trialBackground = trialBackground;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        // The trial background marks the yearly option as chosen, and the subscribe background
        // resets the monthly one.
        activity.yearBorder.setBackground(trialBackground);
        activity.monthBorder.setBackground(subscribeBackground);

        activity.yearRadio.setChecked(true);
        activity.monthRadio.setChecked(false);

        if (showTrial) {
            activity.subscribeButton.setText(R.string.button_start_trial);
        } else {
            activity.subscribeButton.setText(R.string.button_subscribe_offer);
        }
        // initPaints runs after the text changes, and invalidate then redraws the button with the
        // new label.
        activity.subscribeButton.initPaints();
        activity.subscribeButton.invalidate();

        // Once the yearly option is picked, the trial text shows black on yellow.
        activity.yearTrialText.setBackgroundColor(resources.getColor(R.color.yellow, null));
        activity.yearTrialText.setTextColor(Color.BLACK);

    }
}
