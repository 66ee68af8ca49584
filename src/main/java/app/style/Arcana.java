/*
 * Enumerates the five card sections of the deck, each with an id, a label, the card number where
 * its block starts, dark and light icons and a title string. Lookups search values() by start
 * number or by id, and toSuitIndex maps a card number to a count that skips the section starts.
 */
package app.style;

import com.hemisphere3.tarot.R;

public enum Arcana {
    MAJORS(0, "major arcana", 0, R.drawable.cardtype_major, R.drawable.cardtype_major_light, R.string.section_majors),
    WANDS(1, "wands", 23, R.drawable.suit_wands, R.drawable.suit_wands_light, R.string.section_wands),
    CUPS(2, "cups", 38, R.drawable.suit_cups, R.drawable.suit_cups_light, R.string.section_cups),
    SWORDS(3, "swords", 53, R.drawable.suit_swords, R.drawable.suit_swords_light, R.string.section_swords),
    PENTACLES(4, "pentacles", 68, R.drawable.suit_pentacles, R.drawable.suit_pentacles_light, R.string.section_pentacles);

    public final int drawableRes;
    public final int lightDrawableRes;
    public final String label;
    public final int titleRes;
    public final int startIndex;
    public final int sectionId;

    /**
     * id becomes sectionId, the value fromId matches.
     */
    Arcana(final int id, final String label, final int startIndex, final int drawableRes, final int lightDrawableRes, final int titleRes) {
        this.sectionId = id;
        this.label = label;
        this.startIndex = startIndex;
        this.drawableRes = drawableRes;
        this.lightDrawableRes = lightDrawableRes;
        this.titleRes = titleRes;
    }

    public static Arcana fromStartIndex(final int startIndex) {
        for (final Arcana arcana: values()) {
            if (arcana.startIndex == startIndex) return arcana;
        }
        // Returns null on no match, while fromId throws for an unknown id.
        return null;
    }

    public static Arcana fromId(final int id) {
        for (final Arcana arcana: values()) {
            if (arcana.sectionId == id) return arcana;
        }
        throw new IllegalArgumentException("Invalid value: " + id);
    }

    /**
     * Subtracts one for each section start below cardId: 5 becomes 4, 24 becomes 22, 70 becomes
     * 65.
     */
    public static int toSuitIndex(int cardId) {
        if (cardId > 0 && cardId < 23) {
            cardId--;
        } else if (cardId > 23 && cardId < 38)  {
            cardId -= 2;
        } else if (cardId > 38 && cardId < 53)  {
            cardId -= 3;
        } else if (cardId > 53 && cardId < 68)  {
            cardId -= 4;
        } else if (cardId > 68)  {
            cardId -= 5;
        }
        return cardId;
    }
}
