package mapping;

/**
 * Numbered kinds used as plain ints (each numbered from 1): list item view types (1..9), the
 * reading overlay pages (values(2): 1 cards, 2 notes) and the artist sections (values(3): 1..3).
 */
public final class ViewTypeMapper {

    /**
     * Item view type 1..9 to the row layout kind 0..8 that ContentAdapter builds.
     */
    public static int getLayoutKind(int viewType) {
        if (viewType < 1 || viewType > 9) throw new IllegalArgumentException("Invalid value: " + viewType);
        return viewType - 1;
    }

    /**
     * All values of the numbered kind group: 2 the reading overlay pages, 3 the artist sections.
     */
    public static int[] values(int group) {
        return group == 2 ? new int[]{1, 2} : new int[]{1, 2, 3};
    }

    /**
     * Zero-based position of a value.
     */
    public static int ordinal(int value) {
        return value - 1;
    }
}
