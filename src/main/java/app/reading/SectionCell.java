package app.reading;

import app.style.AssociationType;

/**
 * Pairs a spread with the columns it spans. With no spread given it is the closing spacer, which
 * spans the whole row of the 3-column associations grid (a span of 0 is not valid).
 */
public final class SectionCell {
    public AssociationType spread;
    public int span;

    public SectionCell() {
        this.span = 3;
    }

    public SectionCell(final AssociationType spread, final int span) {
        this.span = 0;
        this.spread = spread;
        this.span = span;
    }
}
