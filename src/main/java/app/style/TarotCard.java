/*
 * A deck card identified by id, with its section, texts for each kind and associations grouped by
 * type in insertion order. Its drawable is found at runtime by name and cached, and equality and
 * hashing use only id.
 */
package app.style;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import tarot.TarotApp;

public final class TarotCard {
    public int id;
    public int drawableId;
    public Arcana section;
    public final HashMap<CardTextKind, String> texts;
    public String name;
    public final LinkedHashMap associationsByType;

    public TarotCard(final int id, Arcana section, final String name) {
        this();
        this.id = id;
        this.section = section;
        this.name = name;
    }

    public TarotCard() {
        texts = new HashMap<>();
        associationsByType = new LinkedHashMap<>();
    }

    /**
     * Flattens the lists of associationsByType in insertion order into a new list.
     */
    public final ArrayList getAllAssociations() {
        ArrayList associations = new ArrayList<>();

        for (final List typeAssociations: (Collection<List>) associationsByType.values()) associations.addAll(typeAssociations);
        return associations;
    }

    public final int getDrawableId(final Resources resources) {
        // 0 means not yet resolved, so a name that matches no drawable, for which getIdentifier
        // gives 0, is looked up again on each call.
        if (this.drawableId == 0) {
            final String drawableName = this.getDrawableName();
            final String packageName = TarotApp.packageName;
            this.drawableId = resources.getIdentifier(packageName + ":drawable/" + drawableName, null, null);
        }
        return this.drawableId;
    }

    public final String getDrawableName() {
        // Pads id to at least two digits: 7 gives "tarot_07" and 78 gives "tarot_78".
        return "tarot_" + String.format("%02d", id);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TarotCard) {
            return ((TarotCard) obj).id == id;
        }
        return false;
    }

    public final String getText(CardTextKind type) {
        // Null when the card has no text of that kind.
        return texts.get(type);
    }

    @Override
    public final int hashCode() {
        return id;
    }
}
