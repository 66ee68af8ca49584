package app.layout;

/**
 * A slot rectangle of the cut view: x and y are its left and top, in pixels.
 */
public final class CutPosition {
    public final int x;
    public final int y;
    public final int right;
    public final int bottom;

    public CutPosition(int left, int top, int right, int bottom) {
        this.x = left;
        this.y = top;
        this.right = right;
        this.bottom = bottom;
    }
}
