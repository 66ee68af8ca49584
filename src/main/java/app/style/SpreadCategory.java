/*
 * Groups spreads under a named category whose expanded flag starts true.
 */
package app.style;

import java.util.ArrayList;

public final class SpreadCategory {
    public int id;
    public String name;
    public String description;
    public ArrayList spreads;
    public boolean expanded;
    public SpreadCategory() {
        this.expanded = true;
    }
}
