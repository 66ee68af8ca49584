/*
 * Page types of the card pager. Each has a stable integer code, used for saved state, and a string
 * resource for its tab title. REVERSED and REVERSED_CARD share the same title.
 */
package app.reading;

import com.hemisphere3.tarot.R;

public enum CardTab {

    GENERAL(1, R.string.tab_card_general),
    MORE(2, R.string.tab_card_more),
    REVERSED(3, R.string.tab_card_reversed),
    ASSOCIATIONS(4, R.string.tab_card_associations),
    CARD_NOTES(5, R.string.tab_card_notes),
    READING_NOTES(6, R.string.tab_reading_notes),
    WAITE(7, R.string.tab_card_waite),
    REVERSED_CARD(8, R.string.tab_card_reversed),
    UPRIGHT(9, R.string.tab_card_upright);

    public final int code;
    public final int titleRes;

    CardTab(int code, int titleRes) {
        this.code = code;
        this.titleRes = titleRes;
    }

    public static CardTab fromCode(int code) {
        for (CardTab ct : values()) {
            if (ct.code == code) {
                return ct;
            }
        }
        // Unknown codes, such as 0, throw instead of returning null.
        throw new IllegalArgumentException("Invalid value: " + code);
    }
}
