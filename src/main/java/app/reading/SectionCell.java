package app.reading;

import app.style.SpreadDefinition;

/**
 * Pairs a spread with the columns it spans. With no spread given it is the closing spacer, which
 * spans the whole row of the 3-column associations grid (a span of 0 is not valid).
 */
public final class SectionCell {
    public SpreadDefinition spread;
    public int span;

    public SectionCell() {
        this.span = 3;
    }

    public SectionCell(final SpreadDefinition spread, final int span) {
        this.span = 0;
        this.spread = spread;
        this.span = span;
    }
}
