/*
 * Represents one tarot reading: a spread, one ReadingCard per spread position, a timestamp in
 * epoch seconds and an optional title, question and notes. It can be passed through a Parcel,
 * where the spread travels as its id and is looked up again in the app repository on arrival, and
 * each unparcelled ReadingCard is linked back to this reading. setCard places cards by 1-based
 * position, and card lookups compare only ids.
 */
package app.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import app.util.DebugLog;
import tarot.TarotApp;

public final class Reading implements Parcelable {
    public int id;
    /**
     * Seconds since the epoch, not milliseconds; getDateString reads it that way.
     */
    public long timestamp;
    public String customTitle;
    public String question;
    public String notes;
    public Spread spread;
    public ArrayList<ReadingCard> cards;
    public boolean useReverse;

    public Reading(Spread spread) {
        this.id = -1;
        this.cards = new ArrayList<>();
        this.useReverse = false;

        this.spread = spread;

        // Cards follow the order of spread.positions, so list index i holds position i + 1 as
        // setCard counts it.
        for (SpreadPosition position: spread.positions) {
            ReadingCard read = new ReadingCard(this, position);
            cards.add(read);
        }

        timestamp = ZonedDateTime.now().toEpochSecond();
    }

    public Reading(int id, long date, String question, String customTitle, String notes, Spread spread) {
        // Runs the one-argument constructor first so the card slots exist, then overwrites id and
        // the current-time timestamp with the stored values.
        this(spread);

        this.question = question;
        this.customTitle = customTitle;
        this.notes = notes;
        this.id = id;
        this.timestamp = date;
    }

    public final TarotCard getFirstCard()  {
        // Needs at least one card slot; getFirstPosition returns null when cards is empty.
        return getFirstPosition().card;
    }

    public final String getDateString() {
        // Uses the device's default time zone and gives the full month name, a two-digit day and a
        // four-digit year.
        ZonedDateTime dt = ZonedDateTime.ofInstant(Instant.ofEpochSecond(timestamp), ZoneId.systemDefault());
        return dt.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy"));
    }

    public final ReadingCard findPositionForCard(final TarotCard card) {
        for (ReadingCard position: cards) {
            // Matches by id only and returns the first slot holding that card; empty slots are
            // skipped.
            if (position.card != null && position.card.id == card.id) return position;
        }

        return null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one must be
     * mirrored in the other.
     */
    public Reading(Parcel in) {
        this.id = -1;
        this.cards = new ArrayList<>();
        this.useReverse = false;

        this.id = in.readInt();
        this.timestamp = in.readLong();
        this.customTitle = in.readString();
        this.question = in.readString();
        this.notes = in.readString();
        this.useReverse = in.readBoolean();

        int spreadId = in.readInt();
        // -1 marks a reading written without a spread, which leaves spread null.
        if (spreadId > -1) {
            spread = TarotApp.repository.getSpread(spreadId);
        }

        in.readParcelableList(cards, ReadingCard.class.getClassLoader());
        if (cards != null) {
            for (ReadingCard card: cards) {
                // ReadingCard's Parcel constructor does not set its back-reference, so each one is
                // pointed at this reading here.
                card.reading = this;
            }
        }
    }

    public static final Parcelable.Creator<Reading> CREATOR = new Parcelable.Creator<Reading>() {
        public Reading createFromParcel(Parcel in) {
            return new Reading(in);
        }
        public Reading[] newArray(int size) {
            return new Reading[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    public final ReadingCard getFirstPosition() {
        return !cards.isEmpty() ? cards.get(0) : null;
    }

    public final String getTitle() {
        return customTitle == null || customTitle.isEmpty() ? spread.name : customTitle;
    }

    public final boolean containsCard(final TarotCard card) {
        if (cards != null) {
            for (ReadingCard position: cards) {
                if (position.card != null && position.card.id == card.id) return true;
            }
        }
        return false;
    }

    public final boolean isSpecialSpread() {
        return spread.id == 2;
    }

    public final boolean isSingleCard() {
        return cards.size() == 1;
    }

    public final ReadingCard setCard(final int position, final TarotCard card) {
        ReadingCard readingCard;
        // Position is 1-based: position 1 fills cards.get(0), and with three slots position 0 or 4
        // is rejected.
        if (position >= 1 && position <= cards.size()) {
            readingCard = cards.get(position - 1);
            readingCard.card = card;
        } else {
            DebugLog.log(this, "setCard", "invalid position: " + position);
            readingCard = null;
        }

        // Returns the updated slot, or null for an out-of-range position after logging it.
        return readingCard;
    }

    @SuppressWarnings("StringBuilderBallparkSize")
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Reading: id=");
        sb.append(id);
        sb.append(" \n");
        if (spread != null) {
            sb.append("spread=");
            sb.append(spread.name);
            sb.append(" \n");
        }
        sb.append("timestamp=");
        sb.append(timestamp);
        sb.append(" \n");
        if (cards != null) {
            sb.append("positions=");
            sb.append(cards.size());
            sb.append(" \n");
        }
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(timestamp);
        dest.writeString(customTitle);
        dest.writeString(question);
        dest.writeString(notes);
        dest.writeBoolean(useReverse);
        if (spread != null) {
            dest.writeInt(spread.id);
        } else {
            dest.writeInt(-1);
        }

        if (cards != null) {
            dest.writeParcelableList(cards, flags);
        }
    }
}
