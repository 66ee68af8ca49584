/*
 * Lists the entries of the More menu, each with a string resource for its title and a flag that
 * ContentAdapter reads to choose a separate divider style for that row.
 */
package app.ui;

import app.billing.AppUtils;

import com.hemisphere3.tarot.R;

public enum MoreMenuItem {
    NO_ADS(R.string.more_upgrade_to_plus, true),
    SUBSCRIPTIONS(R.string.more_subscriptions),
    ARTIST(R.string.more_the_artist ),
    LEARNING(R.string.more_using_the_tarot, true),
    ZALVEREL(R.string.more_galaxy_tone),
    LEGAL(R.string.more_legal, true),
    DISPLAY(R.string.more_display),
    SETTINGS(R.string.more_settings, true);

    public final int titleRes;

    public final boolean flagged;

    MoreMenuItem(int titleRes) {
        this.titleRes = titleRes;
        this.flagged = false;
    }

    MoreMenuItem(int titleRes, boolean flagged) {
        this.titleRes = titleRes;
        this.flagged = true;
    }

    /**
     * Both arrays hold seven entries: NO_ADS comes first only before a purchase is acknowledged,
     * and SUBSCRIPTIONS is appended last after one; a new array is built on every call.
     */
    public static MoreMenuItem[] getVisibleItems() {
        return AppUtils.purchaseAcknowledged ?
                new MoreMenuItem[] { ARTIST, LEARNING, ZALVEREL, LEGAL, DISPLAY, SETTINGS, SUBSCRIPTIONS } :
                new MoreMenuItem[] { NO_ADS, ARTIST, LEARNING, ZALVEREL, LEGAL, DISPLAY, SETTINGS };
    }
}
