/*
 * One slot in a spread, with coordinates, labels and a layer value; any layer above 0 counts as
 * layered.
 */
package app.style;

public final class SpreadPosition {
    public Spread spread;
    public int id;
    public int x;
    public int y;
    public String label;
    public String name;
    public int layer;
    public SpreadPosition() {
        this.layer = 0;
    }
    public SpreadPosition(Spread spread) {
        this();
        this.spread = spread;
    }

    public final boolean isLayered() {
        return this.layer > 0;
    }
}
