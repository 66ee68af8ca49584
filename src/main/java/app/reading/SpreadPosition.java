package app.reading;

import app.style.AssociationType;

/**
 * Pairs a spread with an index into it. With no spread given it is the closing spacer, which
 * spans the whole row of the 3-column associations grid (a span of 0 is not valid).
 */
public final class SpreadPosition {
    public AssociationType spread;
    public int position;

    public SpreadPosition() {
        this.position = 3;
    }

    public SpreadPosition(final AssociationType spread, final int position) {
        this.position = 0;
        this.spread = spread;
        this.position = position;
    }
}
