/*
 * One card slot of a Reading: the spread position it fills, the drawn card if any, a reversed flag
 * and a note. Parcelling writes the spread id, position id and card id in place of the objects and
 * resolves them through the app repository on reading; Reading's Parcel constructor restores the
 * owning reading.
 */
package app.style;

import android.os.Parcel;
import android.os.Parcelable;

import tarot.TarotApp;

public final class ReadingCard implements Parcelable {
    public Reading reading;
    public int id;
    public TarotCard card;
    public String note;
    public boolean reversed;
    public final SpreadPosition position;

    public ReadingCard(Reading reading, SpreadPosition position) {
        this.reversed = false;
        this.reading = reading;
        this.position = position;
    }

    public ReadingCard(Parcel in) {
        this.reversed = false;
        id = in.readInt();
        note = in.readString();
        reversed = in.readBoolean();

        int defid = in.readInt();
        // The spread must exist in the repository, since its positions are read just below.
        Spread def = TarotApp.repository.getSpread(defid);

        int posid = in.readInt();

        // position ids are 1-based
        posid -= 1;

        // Expects spread positions to be stored in id order: position id 3 maps to
        // positions.get(2), and an index past the end of the list leaves position null.
        position = (def.positions == null || def.positions.size() <= posid) ?
                null : def.positions.get(posid);

        int cardid = in.readInt();
        // -1 means no card was drawn for this slot.
        if (cardid > -1) {
            card = TarotApp.repository.getCard(cardid);
        }
    }

    public static final Parcelable.Creator<ReadingCard> CREATOR = new Parcelable.Creator<ReadingCard>() {
        public ReadingCard createFromParcel(Parcel in) {
            return new ReadingCard(in);
        }
        public ReadingCard[] newArray(int size) {
            return new ReadingCard[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(note);
        dest.writeBoolean(reversed);

        dest.writeInt(position.spread.id);
        dest.writeInt(position.id);
        if (card != null) {
            dest.writeInt(card.id);
        } else {
            dest.writeInt(-1);
        }
    }
}
