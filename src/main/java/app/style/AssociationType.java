package app.style;

import java.util.ArrayList;

/**
 * Equality and hashing use only id; defaults are layout 3 and enabled.
 */
public final class AssociationType {
    public int id;
    public String name;
    public String key;
    public String title;
    public String summary;
    public ArrayList associations;
    public int layoutType;
    public boolean enabled;

    public AssociationType() {
        layoutType = 3;
        enabled = true;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof AssociationType && ((AssociationType) obj).id == id;
    }

    @Override
    public final int hashCode() {
        return id;
    }
}
