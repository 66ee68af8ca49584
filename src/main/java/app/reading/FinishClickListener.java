/*
 * Click handler for the upgrade letter that always ends by finishing the host activity. Type 0
 * first opens the upgrade screen through AppUtils.openUpgrade; any other type only finishes.
 */
package app.reading;

import android.view.View;

import app.billing.AppUtils;

public final class FinishClickListener implements View.OnClickListener {

    public final UpgradeLetterItems host;

    public final int type;

    private static final int OPEN_UPGRADE = 0;

    public FinishClickListener( UpgradeLetterItems host, int type ) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch ( type ) {
            case OPEN_UPGRADE:
                // The upgrade screen is opened before finish, while the host activity is still
                // live.
                AppUtils.openUpgrade( host.requireActivity() );
                host.requireActivity().finish();
                break;
            default:
                host.requireActivity().finish();
                break;
        }

    }
}
