package app.reading;

import app.style.AssociationType;

/**
 * Pairs an association type with the columns it spans. With no type given it is the closing
 * spacer, which spans the whole row of the 3-column associations grid (a span of 0 is not valid).
 */
public final class SectionCell {
    public AssociationType type;
    public int span;

    public SectionCell() {
        this.span = 3;
    }

    public SectionCell(final AssociationType type, final int span) {
        this.span = 0;
        this.type = type;
        this.span = span;
    }
}
