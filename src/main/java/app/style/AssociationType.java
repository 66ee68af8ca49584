/*
 * A mutable record for one association category, holding its texts, its resource name and its list
 * of associations. It also carries the display settings columns and useTheme. All fields are
 * public and filled in by whoever builds it.
 */
package app.style;

import java.util.ArrayList;

/**
 * Equality and hashing use only id; defaults are 3 columns and useTheme on.
 */
public final class AssociationType {
    public int id;
    public String name;
    public String title;
    public String description;
    public String resource;
    /**
     * Raw list: the element type is not fixed by this class.
     */
    public ArrayList associations;
    public int columns;
    public boolean useTheme;

    public AssociationType() {
        columns = 3;
        useTheme = true;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances with the same id are equal even if every other field differs, so a HashSet
        // keeps only the first.
        return obj instanceof AssociationType && ((AssociationType) obj).id == id;
    }

    @Override
    public final int hashCode() {
        // Hashing on id alone keeps hashCode consistent with equals.
        return id;
    }
}
