package app.reading;

import app.style.SpreadDefinition;

/**
 * Pairs a spread with an index into it. With no spread given it is the closing spacer, which
 * spans the whole row of the 3-column associations grid (a span of 0 is not valid).
 */
public final class SectionCell {
    public SpreadDefinition spread;
    public int position;

    public SectionCell() {
        this.position = 3;
    }

    public SectionCell(final SpreadDefinition spread, final int position) {
        this.position = 0;
        this.spread = spread;
        this.position = position;
    }
}
