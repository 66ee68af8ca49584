/*
 * Holds one association entry (type, lookup key, title, description, card list) and resolves its
 * drawable at runtime from a name built from the type and lookup; equality and hashing use only
 * id.
 */
package app.style;

import android.content.res.Resources;

import java.util.ArrayList;

import tarot.TarotApp;

public final class Association {
    /**
     * Must be set before resolveResource, which reads its name and useTheme.
     */
    public AssociationType associationType;
    public String lookup;
    public String title;
    public String description;
    public final ArrayList cards;
    /**
     * Holds the last id returned by resolveResource; 0 until then.
     */
    public int resource;
    public String resourceName;
    public int id;

    public Association() {
        this.resource = 0;
        this.cards = new ArrayList<>();
    }

    /**
     * Builds the name once from associationType and lookup with spaces removed, then caches it.
     */
    public final int resolveResource(Resources res) {
        if (resourceName == null) resourceName = associationType.name.replace(" ", "") + "_" + lookup.replace(" ", "");
        String pkg = TarotApp.packageName;
        // Built as "<package>:drawable/<name>", so getIdentifier needs no separate type or package
        // arguments.
        String name = pkg + ":drawable/" + resourceName;
        // Light variant only for types that use the theme, under a non-dark theme.
        if (associationType.useTheme && !TarotApp.currentTheme.darkMode) name += "_light";
        // Android returns 0 when no drawable matches, and that 0 is stored too; the lookup runs
        // again on every call because only the name is cached.
        resource = res.getIdentifier(name, null, null);
        return resource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Association) {
            // Two associations with the same id are equal whatever their other fields, which keeps
            // equals consistent with hashCode.
            return ((Association) obj).id == id;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return id;
    }

    @SuppressWarnings("StringBuilderBallparkSize")
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Association: id=");
        sb.append(id);
        sb.append(" \n");
        if (associationType != null) {
            sb.append("associationType=");
            sb.append(associationType.name);
            sb.append(" \n");
        }
        sb.append("lookup=");
        sb.append(lookup);
        sb.append(" \ntitle=");
        sb.append(title);
        sb.append(" \ndescription=");
        sb.append(description);
        sb.append(" \nresourceName=");
        sb.append(resourceName);
        sb.append(" \nresource=");
        sb.append(resource);
        sb.append(" \n");
        ArrayList arrayList = cards;
        if (arrayList != null) {
            sb.append("cards=");
            sb.append(arrayList.size());
            sb.append(" \n");
        }
        return sb.toString();
    }
}
