package app.reading;

import app.style.SpreadDefinition;

/**
 * Pairs a spread with an index into it. The position defaults to 0 when no spread is given.
 */
public final class SpreadPosition {
    public SpreadDefinition spread;
    public int position;

    public SpreadPosition() {
        this.position = 0;
    }

    public SpreadPosition(final SpreadDefinition spread, final int position) {
        this.position = 0;
        this.spread = spread;
        this.position = position;
    }
}
