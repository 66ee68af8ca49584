/*
 * A cursor over saved readings. FACTORY makes SQLite hand back this type, so callers can cast a
 * query result and call getReading. getReading turns the current row into a Reading, looking up
 * its spread through the repository. When asked for cards, it runs a second query on
 * saved_spread_card to fill the spread's positions.
 */
package app.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import app.style.Reading;
import app.style.ReadingCard;
import app.style.TarotDatabaseHelper;
import tarot.TarotApp;

/**
 * A cursor over saved_spread rows that builds the Reading of the current row.
 */
public final class ReadingCursor extends SQLiteCursor {
	/**
	 * Pass this to a query as the cursor factory so the result is a ReadingCursor.
	 */
	public static final SQLiteDatabase.CursorFactory FACTORY = new SQLiteDatabase.CursorFactory() {
		@Override
		public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
			return new ReadingCursor(driver, editTable, query);
		}
	};

	public ReadingCursor(SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
		super(driver, editTable, query);
	}

	/**
	 * With withCards, the saved cards are placed at their positions (saved_spread_card.position
	 * is the 0-based index in reading.cards).
	 */
	public Reading getReading(boolean withCards) {
		// The cursor must already be on a row. getColumnIndexOrThrow throws
		// IllegalArgumentException if a column is not in the query.
		Reading reading = new Reading(getInt(getColumnIndexOrThrow("_id")), getLong(getColumnIndexOrThrow("timestamp")),
				getString(getColumnIndexOrThrow("question")), getString(getColumnIndexOrThrow("title")),
				getString(getColumnIndexOrThrow("notes")), TarotApp.repository.getSpread(getInt(getColumnIndexOrThrow("spread_id"))));
		if (withCards) {
			// Uses this cursor's own database, ordered by position so rows are applied in index
			// order.
			Cursor cards = getDatabase().query("saved_spread_card", null, "saved_spread_id=?",
					new String[]{String.valueOf(reading.id)}, null, null, "position");
			while (cards.moveToNext()) {
				int position = cards.getInt(cards.getColumnIndexOrThrow("position"));
				// Rows outside the spread are skipped. With 3 positions, position 3 or -1 is
				// ignored. A duplicate position overwrites the earlier card.
				if (position >= 0 && position < reading.cards.size()) {
					ReadingCard readingCard = reading.cards.get(position);
					readingCard.card = TarotApp.repository.getCard(cards.getInt(cards.getColumnIndexOrThrow("card_id")));
					readingCard.reversed = TarotDatabaseHelper.intToBoolean(cards.getInt(cards.getColumnIndexOrThrow("reverse")));
				}
			}
			// This card cursor is created and used only here, so it is closed once the loop ends.
			cards.close();
		}
		return reading;
	}
}
