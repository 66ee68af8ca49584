/*
 * Lists the kinds of text a card can carry, each with a string resource id and a key string;
 * TarotCard keeps its texts in a map keyed by these constants.
 */
package app.style;

import com.hemisphere3.tarot.R;

public enum CardTextKind {
    KEYWORDS(R.string.card_text_keywords, "keywords"),
    DAYCARD(R.string.card_text_daycard, "daycard"),
    INTERPRETATION(R.string.card_text_interpretation, "interpretation"),
    AFFIRMATION(R.string.card_text_affirmation, "affirmation"),
    INDICATE(R.string.card_text_indicate, "indicate"),
    ALIGNED_ACTIONS(R.string.card_text_aligned, "aligned_actions"),
    PERSONALITY_TRAITS(R.string.card_text_personality, "personality"),
    REVERSE_KEYWORDS(R.string.card_text_reverse_keywords, "reverse_keywords"),
    INTERPRETATION_REVERSE(R.string.card_text_interpretation_reversed, "interpretation_reversed"),
    WAITE(R.string.card_text_waite, "waite"),
    WAITE_REVERSED(R.string.card_text_waite_reversed, "waite_reversed");

    /**
     * Key string for each kind, for example "personality" for PERSONALITY_TRAITS and
     * "aligned_actions" for ALIGNED_ACTIONS.
     */
    public final String key;

    CardTextKind(final int id, final String key) {
        this.key = key;
    }
}
