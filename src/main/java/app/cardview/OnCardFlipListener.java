package app.cardview;

/**
 * Marks the fragment that laid out a FlipCardView; a tap on the card's front reaches the reading
 * through it.
 */
public interface OnCardFlipListener {
}
