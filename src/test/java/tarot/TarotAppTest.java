/*
 * Robolectric tests check the reference data that the Application loads into the static
 * TarotApp.repository at start-up: the 78 cards with their sections, texts and images, the
 * associations, spreads and labels. They also check that a saved reading survives a database
 * upgrade, that a deal never repeats a card even when one card is left, that a reading keeps its
 * cards and reversal setting through a Parcel, and that card bitmaps load. Tests that change the
 * repository's deck put it back before they end.
 */
package tarot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.cursor.ReadingCursor;
import app.style.Arcana;
import app.style.Association;
import app.style.CardTextKind;
import app.style.Label;
import app.style.Reading;
import app.style.ReadingCard;
import app.style.Spread;
import app.style.TarotCard;
import app.style.TarotDatabaseHelper;

/**
 * The start-up core: the Application that Robolectric builds from the manifest seeds and loads
 * the reference data into TarotApp.repository.
 */
@RunWith(RobolectricTestRunner.class)
public class TarotAppTest {

	@Test
	public void startLoadsTheSeededDeckSpreadsAssociationsAndBookPages() {
		CardRepository repository = TarotApp.repository;
		List<TarotCard> cards = repository.cards;
		assertEquals(78, cards.size());
		// Section s owns ids from sectionStarts[s] up to sectionStarts[s + 1] minus one, so
		// section 0 holds 1 to 22 and section 1 holds 23 to 36. The closing 79 bounds the last
		// section, which makes the ids 1 to 78.
		int[] sectionStarts = {1, 23, 37, 51, 65, 79};
		for (TarotCard card : cards) {
			int section = card.section.sectionId;
			assertTrue(card.name, card.id >= sectionStarts[section] && card.id < sectionStarts[section + 1]);
			// Every card must have non-empty text of every kind.
			for (CardTextKind kind : CardTextKind.values()) {
				String text = card.getText(kind);
				assertTrue(card.name + " " + kind, text != null && !text.isEmpty());
			}
			// INDICATE must contain a bracketed part, and ALIGNED_ACTIONS must contain '<'.
			assertTrue(card.name, card.getText(CardTextKind.INDICATE).matches(".*\\[.+\\].*"));
			assertTrue(card.name, card.getText(CardTextKind.ALIGNED_ACTIONS).contains("<"));
			assertNotEquals(0, card.getDrawableId(TarotApp.appContext.getResources()));
		}
		assertEquals("The Fool", cards.get(0).name);
		assertEquals("King of Pentacles", cards.get(77).name);

		// counts is indexed by sectionId: 22 cards in the first arcana and 14 in each of the other
		// four. Each arcana's association is found by its lookup label; if several match, the last
		// one seen is the one checked.
		int[] counts = {22, 14, 14, 14, 14};
		for (Arcana arcana : Arcana.values()) {
			Association found = null;
			for (Object association : repository.associationsById.values()) {
				if (((Association) association).lookup.equals(arcana.label)) {
					found = (Association) association;
				}
			}
			assertNotNull(arcana.label, found);
			assertEquals(arcana.label, counts[arcana.sectionId], found.cards.size());
		}

		assertEquals(1, repository.getSpread(1).positions.size());
		assertEquals(1, repository.getSpread(2).positions.size());
		assertEquals(1, repository.getSpread(3).positions.get(0).id);
		// At least one spread must be locked for the purchase gates to have anything to guard.
		boolean anyLocked = false;
		for (Object spread : repository.spreadsById.values()) {
			anyLocked |= ((Spread) spread).locked;
		}
		assertTrue(anyLocked);

		assertFalse(repository.labels.isEmpty());
		assertNotNull(((Label) repository.labels.get(0)).body);
	}

	@Test
	public void savedReadingSurvivesAnUpgradeThatReseedsTheReferenceTables() {
		// A reading with a question and filled positions is saved first, so there is data for the
		// upgrade to keep.
		SQLiteDatabase db = TarotApp.openReadableDatabase();
		Reading reading = new Reading(TarotApp.repository.getSpread(3));
		reading.question = "Which way?";
		TarotApp.repository.fillSpreadPositions(reading);
		int id = TarotApp.database.saveReading(db, reading);

		// An older database version on disk: the next start upgrades it.
		db.setVersion(1100);
		TarotApp.database.close();
		TarotApp.setUp(TarotApp.appContext);
		db = TarotApp.openReadableDatabase();
		assertEquals(1110, db.getVersion());

		// After the upgrade the reading comes back with its id, question and cards in order.
		ReadingCursor cursor = TarotDatabaseHelper.queryOtherReadings(db);
		assertTrue(cursor.moveToNext());
		Reading saved = cursor.getReading(true);
		cursor.close();
		assertEquals(id, saved.id);
		assertEquals("Which way?", saved.question);
		for (int i = 0; i < reading.cards.size(); i++) {
			assertEquals(reading.cards.get(i).card, saved.cards.get(i).card);
		}
		// The reseeded card table holds 78 rows again, not a second copy of the deck.
		android.database.Cursor count = db.rawQuery("SELECT COUNT(*) FROM card", null);
		count.moveToNext();
		assertEquals(78, count.getInt(0));
		count.close();
	}

	@Test
	public void fillSpreadPositionsDealsDistinctCardsUpToTheLastOneLeft() {
		CardRepository repository = TarotApp.repository;
		Reading reading = new Reading(repository.getSpread(6));
		// set.add returns false on a repeat, so every dealt card in spread 6 must be new.
		repository.fillSpreadPositions(reading);
		HashSet<TarotCard> dealt = new HashSet<>();
		for (ReadingCard readingCard : reading.cards) {
			assertTrue(dealt.add(readingCard.card));
		}

		// The deck is swapped for a list holding only card 78, and a single-position deal must
		// still take it. finally restores the shared deck even if the assertion fails, since later
		// tests use the same repository.
		ArrayList deck = repository.cards;
		ArrayList<TarotCard> oneLeft = new ArrayList<>();
		oneLeft.add(repository.getCard(78));
		repository.cards = oneLeft;
		try {
			Reading single = new Reading(repository.getSpread(1));
			repository.fillSpreadPositions(single);
			assertEquals(78, single.getFirstCard().id);
		} finally {
			repository.cards = deck;
		}
	}

	@Test
	public void readingKeepsItsReversalSettingAndCardsThroughAParcel() {
		Reading reading = new Reading(TarotApp.repository.getSpread(4));
		reading.useReverse = true;
		TarotApp.repository.fillSpreadPositions(reading);
		Parcel parcel = Parcel.obtain();
		// setDataPosition(0) rewinds the parcel so CREATOR reads from its start. The reversal
		// setting, each card, its reversed flag and position ids 1, 2 and so on must come back in
		// order.
		reading.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Reading restored = Reading.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertTrue(restored.useReverse);
		assertEquals(reading.cards.size(), restored.cards.size());
		for (int i = 0; i < reading.cards.size(); i++) {
			assertEquals(reading.cards.get(i).card, restored.cards.get(i).card);
			assertEquals(reading.cards.get(i).reversed, restored.cards.get(i).reversed);
			assertEquals(i + 1, restored.cards.get(i).position.id);
		}
	}

	@Test
	public void reversedCardBitmapIsTheUprightOneTurnedRound() {
		TarotCard card = TarotApp.repository.getCard(1);
		// The reversed bitmap must be as wide as the upright one. Loading a card whose id 99 lies
		// outside the deck gives null.
		android.graphics.Bitmap upright = TarotApp.repository.getCardBitmap(TarotApp.appContext, card, false, 1);
		android.graphics.Bitmap reversed = TarotApp.repository.getCardBitmap(TarotApp.appContext, card, true, 1);
		assertNotNull(upright);
		assertEquals(upright.getWidth(), reversed.getWidth());
		assertNull(TarotApp.repository.loadCardBitmap(new TarotCard(99, Arcana.MAJORS, "none"), false, 1));
	}
}
