/*
 * Keeps the deck, its associations and its spreads in memory after loading them from SQLite, and
 * builds readings from them. loadAssociations fills associationsById, and loadCards then links
 * each card to those associations through TarotApp.repository, so associations must be loaded
 * first. getDaySpread first looks for today's saved reading of spread 2. If none is found, it
 * falls back to a card-of-the-day kept in default SharedPreferences. fillSpreadPositions and
 * shuffleAvailableCards deal random cards into a reading without repeating any it already holds.
 * Bitmap loaders turn an OutOfMemoryError into a null result.
 */
package tarot;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Size;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import app.style.Arcana;
import app.style.Association;
import app.style.CardTextKind;
import app.style.Reading;
import app.style.ReadingCard;
import app.style.Spread;
import app.style.SpreadCategory;
import app.style.AssociationType;
import app.style.TarotCard;
import app.style.TarotDatabaseHelper;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.ScreenUtils;

import daily.DailyState;

import app.cursor.ReadingCursor;

import holder.ValueHolder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CardRepository {
	public final Context context;
	public int cardWidth = 113;
	public int cardHeight = 196;
	public int spreadWidth = 355;
	public int spreadHeight = 616;
	public List associationTypes;
	public LinkedHashMap associationsById;
	public ArrayList spreadPackages;
	public LinkedHashMap spreadsById;
	public LinkedHashMap cardsById;
	public ArrayList cards;
	public ArrayList labels;
	
	public CardRepository(Context context) {
		this.context = context;
		Resources resources = context.getResources();
		// Fields start at the raw dp numbers and are replaced here with pixel values for the
		// device's density.
		this.spreadWidth = ScreenUtils.dpToPx(resources, 355);
		this.spreadHeight = ScreenUtils.dpToPx(resources, 616);
		this.cardWidth = ScreenUtils.dpToPx(resources, 113);
		this.cardHeight = ScreenUtils.dpToPx(resources, 196);
	}
	
	/**
	 * nextInt(99) yields 0..98, so 35 of 99 values count as reversed, about 35.4%.
	 */
	public static boolean isReversedRoll() {
		return (new Random()).nextInt(99) < 35;
	}
	
	/**
	 * Today is taken from the system calendar and turned into a half-open range [start, next
	 * start) of epoch seconds in the default zone. A saved reading of spread 2 in that range wins;
	 * otherwise the preference-backed daily card is used or re-rolled.
	 */
	public final Reading getDaySpread(SQLiteDatabase database) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		TarotDatabaseHelper databaseHelper = TarotApp.database;
		ZoneId zone = ZoneId.systemDefault();
		LocalDate date = LocalDate.ofYearDay(year, dayOfYear);
		long dayStart = date.atStartOfDay(zone).toEpochSecond();
		long dayEnd = date.plusDays(1L).atStartOfDay(zone).toEpochSecond();
		// Timestamps are compared in seconds, so the saved_spread column must hold seconds for a
		// row to match.
		String selection = String.format("spread_id = 2 AND timestamp >= %d AND timestamp < %d", dayStart, dayEnd);
		Reading reading = null;
		// Only the first matching row is used. The cursor is closed also when reading the row throws.
		try (ReadingCursor cursor = (ReadingCursor) database.queryWithFactory(ReadingCursor.FACTORY, true, "saved_spread", null, selection, null, null, null, null, null)) {
			if (cursor.moveToNext()) {
				reading = cursor.getReading(true);
			} else {
				reading = null;
			}
		} catch (Exception daySpreadQuery) {
			if (AppUtils.isReportingEnabled(databaseHelper.context)) {
				FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
				logger.log(selection);
				ArrayList arrayList = new ArrayList();
				Cursor cursor = database.rawQuery("PRAGMA table_info(saved_spread)", null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						arrayList.add(cursor.getString(cursor.getColumnIndex("name")));
					}
					cursor.close();
				}
				logger.log(arrayList.toString());
				logger.recordException(daySpreadQuery);
			}
		}
		if (reading == null) {
			// These three keys are written together further down, so they describe one
			// card-of-the-day.
			int cardId = PreferenceManager.getDefaultSharedPreferences(context).getInt("dayCard", -1);
			boolean reversed = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dayCardReversed", false);
			long timestamp = PreferenceManager.getDefaultSharedPreferences(context).getLong("dayCardDate", -1L);
			// The stored card is reused only if an id was stored and its timestamp falls on the
			// current year and day.
			if (cardId > -1 && ScreenUtils.isSameDay(year, dayOfYear, timestamp)) {
				// Spread 2 is cached once in DailyState.spreadHolder and shared by both branches.
				ValueHolder spreadHolder = DailyState.spreadHolder;
				if (spreadHolder.value == null) {
					spreadHolder.value = TarotApp.repository.getSpread(2);
				}
				Spread spread = (Spread) spreadHolder.value;
				reading = new Reading(-1, timestamp, null, null, null, spread);
				// The rebuilt reading uses the stored timestamp and places the stored card and
				// orientation at position 1.
				reading.setCard(1, getCard(cardId)).reversed = reversed;
			} else {
				ValueHolder spreadHolder = DailyState.spreadHolder;
				if (spreadHolder.value == null) {
					spreadHolder.value = TarotApp.repository.getSpread(2);
				}
				Spread spread = (Spread) spreadHolder.value;
				reading = new Reading(spread);
				// The reverseDayPref setting is stored in reading.useReverse. Reversal is rolled only
				// when it is true.
				reading.useReverse = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reverseDayPref", false);
				List candidates;
				// A negative id means no previous card exists, so the whole deck is eligible.
				if (cardId < 0) {
					candidates = this.cards;
				} else {
					// yesterday's card is left out
					ArrayList others = new ArrayList();
					for (TarotCard card : (ArrayList<TarotCard>) this.cards) {
						if (card.id != cardId) {
							others.add(card);
						}
					}
					candidates = others;
				}
				int size = candidates.size();
				// If candidates were empty, nextInt(0) would throw IllegalArgumentException.
				TarotCard tarotCard = (TarotCard) candidates.get(new Random().nextInt(size));
				ReadingCard readingCard = reading.setCard(1, tarotCard);
				// When reversal is off, this method leaves reversed as the ReadingCard already had
				// it.
				if (reading.useReverse) {
					readingCard.reversed = CardRepository.isReversedRoll();
				}
				int dayCardId = tarotCard.id;
				// Each key is saved with its own apply(), which writes in the background. The next
				// call reads these values as the stored day card.
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.putInt("dayCard", dayCardId);
				editor.apply();
				boolean dayCardReversed = readingCard.reversed;
				SharedPreferences.Editor reversedEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				reversedEditor.putBoolean("dayCardReversed", dayCardReversed);
				reversedEditor.apply();
				long dayCardDate = reading.timestamp;
				SharedPreferences.Editor dateEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				dateEditor.putLong("dayCardDate", dayCardDate);
				dateEditor.apply();
			}
		}
		return reading;
	}
	/**
	 * Returns null instead of throwing when decoding runs out of memory; the error is reported if
	 * reporting is enabled, and a GC is requested.
	 */
	public final Bitmap getCardBitmap(Context context, TarotCard tarotCard, boolean reversed, int sampleSize) {
		Bitmap bitmap;
		try {
			bitmap = loadCardBitmap(tarotCard, reversed, sampleSize);
		}
		catch (OutOfMemoryError error) {
			"getCardBitmap - out of memory - ".concat(context.getClass().getSimpleName());
			if (AppUtils.isReportingEnabled(TarotApp.appContext)) {
				FirebaseCrashlytics.getInstance().recordException(error);
			}
			System.gc();
			bitmap = null;
		}
		return bitmap;
	}
	/**
	 * An unknown id returns null; it is reported when reporting is enabled but never thrown.
	 */
	public final Spread getSpread(int id) {
		Spread spread = (Spread)this.spreadsById.get(id);
		if (spread == null && AppUtils.isReportingEnabled(this.context)) {
			FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
			logger.log("getSpread is null: id = " + id);
			logger.recordException(new RuntimeException("getSpread is null: id = " + id));
		}
		return spread;
	}
	/**
	 * Builds a random order by repeatedly taking a random index from a copy of the deck and
	 * removing it. Cards already in the reading are dropped, so a reading holding 3 of 78 cards
	 * yields 75. A null reading yields the whole deck.
	 */
	public final ArrayList shuffleAvailableCards(Reading reading) {
		ArrayList shuffled = new ArrayList();
		ArrayList remaining = new ArrayList(this.cards);
		Random random = new Random();
		while (!remaining.isEmpty()) {
			int index = random.nextInt(remaining.size());
			TarotCard tarotCard = (TarotCard)remaining.get(index);
			if (reading == null || !reading.containsCard(tarotCard)) {
				shuffled.add(tarotCard);
			}
			remaining.remove(index);
		}

		return shuffled;
	}
	public final TarotCard getCard(int id) {
		TarotCard tarotCard = (TarotCard)this.cardsById.get(id);
		if (tarotCard == null && AppUtils.isReportingEnabled(this.context)) {
			FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
			logger.log("getCard is null: id = " + id);
			logger.recordException(new RuntimeException("getCard is null: id = " + id));
		}
		return tarotCard;
	}

	/**
	 * Replaces spreadsById on each call; a later spread with the same id overwrites an earlier
	 * one. associationsById must already be set, because its size is read at the end.
	 */
	public final synchronized void loadSpreads(SQLiteDatabase database) {
		this.spreadPackages = TarotDatabaseHelper.querySpreadPackages(database);
		this.spreadsById = new LinkedHashMap();

		ScreenUtils.logDebug(this, "loadSpreads", "loaded " + this.spreadPackages.size() + " spread packages");

		for (SpreadCategory spreadCategory : (ArrayList<SpreadCategory>) this.spreadPackages) {
			spreadCategory.spreads = TarotApp.database.loadSpreads(database, spreadCategory);
			Iterator iterator = spreadCategory.spreads.iterator();

			while (iterator.hasNext()) {
				Spread spread = (Spread) iterator.next();
				this.spreadsById.put(spread.id, spread);
			}
		}

		ScreenUtils.logDebug(this, "loadAssociations", "loaded " + this.associationsById.size() + " associations");
	}
	/**
	 * Each pass counts the empty positions and stops at zero. Otherwise it removes a random card
	 * from the pool and puts it in the first empty position. Example: 5 positions with 2 filled
	 * take 3 passes and a final check. If the pool runs out first, nextInt(0) throws.
	 */
	public final void fillSpreadPositions(Reading reading) {
		Random random = new Random();
		ArrayList pool = shuffleAvailableCards(reading);
		while (true) {
			int emptyPositions = 0;
			Iterator iterator = reading.cards.iterator();
			while (iterator.hasNext()) {
				ReadingCard readingCard = (ReadingCard)iterator.next();
				if (readingCard.card != null) continue;
				emptyPositions += 1;
			}
			if (emptyPositions == 0) {
				return;
			}
			TarotCard tarotCard = (TarotCard)pool.remove(random.nextInt(pool.size()));
			iterator = reading.cards.iterator();
			ReadingCard readingCard = null;
			while (iterator.hasNext()) {
				ReadingCard candidate = (ReadingCard)iterator.next();
				if (candidate.card == null) {
					candidate.card = tarotCard;
					readingCard = candidate;
					break;
				}
			}
			// Reversal is rolled only for the card placed in this pass.
			if (reading.useReverse) {
				readingCard.reversed = CardRepository.isReversedRoll();
			}
		}
	}
	
	/**
	 * Rebuilds associationTypes and associationsById from scratch; ids repeated across types keep
	 * the last association read.
	 */
	public final synchronized void loadAssociations(SQLiteDatabase database) {
		this.associationTypes = TarotDatabaseHelper.queryAssociationTypes(database);
		this.associationsById = new LinkedHashMap();

		ScreenUtils.logDebug(this, "loadAssociations", "loaded " + this.associationTypes.size() + " association types");

		for (AssociationType associationType : (List<AssociationType>) this.associationTypes) {
			associationType.associations = TarotDatabaseHelper.queryAssociations(database, associationType);
			Iterator iterator = associationType.associations.iterator();
			
			while (iterator.hasNext()) {
				Association association = (Association) iterator.next();
				this.associationsById.put(association.id, association);
			}
		}

		ScreenUtils.logDebug(this, "loadAssociations", "loaded " + this.associationsById.size() + " associations");
	}

	/**
	 * Cards are read in _id order into this.cards before any meanings are attached, so an
	 * exception later leaves cards set but cardsById only partly filled.
	 */
	public final void loadCards(SQLiteDatabase database) {
		ArrayList loaded = new ArrayList(78);
		Cursor cursor = database.query(true, "card", null, null, null, null, null, "_id", null);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			Arcana arcana = Arcana.fromId(cursor.getInt(cursor.getColumnIndex("section")));
			loaded.add(new TarotCard(id, arcana, title));
		}
		cursor.close();
		this.cards = loaded;
		this.cardsById = new LinkedHashMap();

		Iterator iterator = this.cards.iterator();
		while (iterator.hasNext()) {
			TarotCard tarotCard = (TarotCard) iterator.next();

			Cursor meaningsCursor = database.query(true, "meaning", null, "card_id=?", new String[]{String.valueOf(tarotCard.id)}, null, null, null, null);

			// The label lets a matched row go straight to the next row. A type that matches no
			// CardTextKind key (case-insensitive) closes the cursor and aborts loading.
			meanings:
			while (meaningsCursor.moveToNext()) {
				int typeColumn = meaningsCursor.getColumnIndex("type");
				int meaningColumn = meaningsCursor.getColumnIndex("meaning");
				String type = meaningsCursor.getString(typeColumn);

				for (CardTextKind cardTextKind : CardTextKind.values()) {
					if (cardTextKind.key.equalsIgnoreCase(type)) {
						String meaning = meaningsCursor.getString(meaningColumn);
						tarotCard.texts.put(cardTextKind, meaning);
						continue meanings;
					}
				}
				meaningsCursor.close();
				throw new IllegalArgumentException("Invalid value: " + type);
			}

			meaningsCursor.close();

			Cursor associationCardsCursor = database.query(true, "association_card", null, "card_id=?", new String[]{String.valueOf(tarotCard.id)}, null, null, null, null);

			while (associationCardsCursor.moveToNext()) {
				// Looks up the association in the map built by loadAssociations; an id missing
				// from that map leaves association null, and the next line throws.
				Association association = (Association)TarotApp.repository.associationsById.get((int)associationCardsCursor.getLong(associationCardsCursor.getColumnIndex("association_id")));
				List list = (List)tarotCard.associationsByType.get(association.associationType);

				// Lists per association type are created lazily, the first time a card has an
				// association of that type.
				if (list == null) {
					ArrayList typeAssociations = new ArrayList();
					tarotCard.associationsByType.put(association.associationType, typeAssociations);
					list = typeAssociations;
				}

				list.add(association);

				ArrayList cards = association.cards;
				// The contains check keeps each card in an association's list only once, even if
				// association_card has duplicate rows.
				if (!cards.contains(tarotCard)) {
					cards.add(tarotCard);
				}
			}

			associationCardsCursor.close();

			tarotCard.getAllAssociations();
			// A card is indexed by id only after its meanings and associations are attached.
			this.cardsById.put(tarotCard.id, tarotCard);
		}
	}

	/**
	 * Linear scan; returns the first type with that id, or null.
	 */
	public final AssociationType getAssociationType(int id) {
		Iterator iterator = associationTypes.iterator();
		while (iterator.hasNext()) {
			AssociationType type = (AssociationType)iterator.next();
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}
	/**
	 * Case-insensitive match on name; the first match wins, and null is returned when none
	 * matches.
	 */
	public final AssociationType getAssociationTypeByName(String name) {
		Iterator iterator = associationTypes.iterator();
		while (iterator.hasNext()) {
			AssociationType associationType = (AssociationType)iterator.next();
			if (!associationType.name.equalsIgnoreCase(name)) continue;
			return associationType;
		}
		return null;
	}
	/**
	 * Codes 1, 2 and 3 give 57x98, 113x196 and 226x392, each about twice the last. Any other code
	 * returns null. These are raw numbers and are not scaled for density like the instance fields.
	 */
	public static Size getCardSize(int code) {
		if (code == 1) {
			return new Size(57, 98);
		}
		if (code == 2) {
			return new Size(113, 196);
		}
		if (code == 3) {
			return new Size(226, 392);
		}
		return null;
	}
	/**
	 * The drawable is looked up by name in the app's package; getIdentifier returns 0 when no such
	 * drawable exists, leaving the result null.
	 */
	public final Bitmap loadCardBitmap(TarotCard card, boolean reversed, int sampleSize) {
		Bitmap bitmap = null;
		try {
			String drawableName = card.getDrawableName();
			Resources resources = this.context.getResources();
			int identifier = resources.getIdentifier(TarotApp.packageName + ":drawable/" + drawableName, null, null);
			if (identifier > 0) {
				bitmap = ImageUtils.decodeBitmap(resources, identifier, reversed, sampleSize);
			}
		}
		catch (OutOfMemoryError error) {
			if (AppUtils.isReportingEnabled(TarotApp.appContext)) {
				FirebaseCrashlytics.getInstance().recordException(error);
			}
			System.gc();
		}
		return bitmap;
	}
}
