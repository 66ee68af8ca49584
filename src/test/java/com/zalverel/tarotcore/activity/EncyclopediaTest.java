/*
 * Tests that follow the encyclopedia's paths: from the home entry to the association types, a
 * type's pager of association tabs, the card grid of one association, a card in the card pager,
 * and from a card's associations tab to the cards sharing one. Each step takes the intent the
 * previous screen really started and starts the next screen from it, so the extras are tested as
 * they are passed. Tapping, starting and home-intent helpers come from CardGalleryTest; openType
 * and tile are static for reuse.
 */
package com.zalverel.tarotcore.activity;

import static com.zalverel.tarotcore.activity.CardGalleryTest.cardView;
import static com.zalverel.tarotcore.activity.CardGalleryTest.fromHome;
import static com.zalverel.tarotcore.activity.CardGalleryTest.idle;
import static com.zalverel.tarotcore.activity.CardGalleryTest.itemAt;
import static com.zalverel.tarotcore.activity.CardGalleryTest.openCard;
import static com.zalverel.tarotcore.activity.CardGalleryTest.showOverlay;
import static com.zalverel.tarotcore.activity.CardGalleryTest.start;
import static com.zalverel.tarotcore.activity.CardGalleryTest.tap;
import static com.zalverel.tarotcore.activity.CardGalleryTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;
import com.zalverel.tarotcore.fragment.CardGridListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.cardview.AssociationItemView;
import app.reading.AssociationGridFragment;
import app.reading.CardAssociationFragment;
import app.reading.CardTab;
import app.style.Arcana;
import app.style.Association;
import app.style.AssociationType;
import app.style.TarotCard;
import tarot.TarotApp;

/**
 * Issue 5: from the home screen's "encyclopedia" entry, the association types, a type's
 * associations in tabs, the cards of an association, and the associations of a card.
 */
@RunWith(RobolectricTestRunner.class)
public class EncyclopediaTest {

	static List<AssociationType> types() {
		// The repository's loaded types; screens are compared against this list, which the tests
		// expect to hold three entries.
		return TarotApp.repository.associationTypes;
	}

	/** The association type pager, opened by a tap on the type in the encyclopedia. */
	static AssociationTypePagerActivity openType(int index) {
		EncyclopediaActivity encyclopedia = start(EncyclopediaActivity.class, fromHome(R.id.home_encyclopedia));
		// Taps the type cell's image, the touch target that starts the pager.
		tap(itemAt(encyclopedia.typesView, index).findViewById(R.id.image_view));
		Intent intent = shadowOf(encyclopedia).getNextStartedActivity();
		assertEquals(AssociationTypePagerActivity.class.getName(), intent.getComponent().getClassName());
		return start(AssociationTypePagerActivity.class, intent);
	}

	/** The association's tile in the shown type page. */
	static View tile(AssociationTypePagerActivity pager, String lookup) {
		// ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, here the
		// current position.
		AssociationGridFragment page = (AssociationGridFragment) pager.getSupportFragmentManager()
				.findFragmentByTag("f" + pager.viewPager.getCurrentItem());
		RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
		for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
			View image = itemAt(grid, i).findViewById(R.id.image_view);
			// Each tile's image carries its Association as view tag, matched by lookup.
			if (((Association) image.getTag()).lookup.equals(lookup)) return image;
		}
		// Fails with the lookup that has no tile on the shown page.
		throw new AssertionError(lookup);
	}

	@Test
	public void homeEncyclopediaShowsEveryAssociationType() {
		EncyclopediaActivity encyclopedia = start(EncyclopediaActivity.class, fromHome(R.id.home_encyclopedia));
		assertEquals(3, types().size());
		assertEquals(types().size(), encyclopedia.typesView.getAdapter().getItemCount());
		for (int i = 0; i < types().size(); i++) {
			View cell = itemAt(encyclopedia.typesView, i);
			assertTrue(texts(cell).contains(types().get(i).title));
			// Every type shows its image, not only its title.
			assertEquals(View.VISIBLE, cell.findViewById(R.id.image_view).getVisibility());
		}
	}

	@Test
	public void aTypeShowsItsAssociationsInTabs() {
		AssociationTypePagerActivity pager = openType(1);
		assertEquals(types().size(), pager.tabLayout.getTabCount());
		// The pager opens on the tapped type, so openType(1) lands on page 1 with one tab per
		// type.
		assertEquals(1, pager.viewPager.getCurrentItem());
		assertEquals(types().get(1).title, pager.tabLayout.getTabAt(1).getText().toString());
		// The associations list is untyped, hence the cast to Association.
		for (Object association : types().get(1).associations) {
			assertNotNull(tile(pager, ((Association) association).lookup));
		}
	}

	@Test
	public void wandsOpensExactlyTheFourteenWandsCardsAndACardOpensInThePager() {
		AssociationTypePagerActivity types = openType(0);
		tap(tile(types, "wands"));
		Intent intent = shadowOf(types).getNextStartedActivity();
		CardGridListActivity cards = start(CardGridListActivity.class, intent);
		// The grid has one tab per association of the wands' type, not one per card.
		assertEquals(types().get(0).associations.size(), cards.tabLayout.getTabCount());
		CardGridListFragment page = cards.currentGridFragment();
		assertEquals("wands", page.assoc.lookup);
		// Fourteen cards, and each one's section is the wands arcana.
		assertEquals(14, page.items.size());
		for (Object card : page.items) {
			assertEquals(Arcana.WANDS, ((TarotCard) card).section);
		}

		// Adapter position 3 opens items index 2, so the grid has one row ahead of the cards.
		tap(cardView(itemAt(page.recyclerView, 3)));
		Intent open = shadowOf(cards).getNextStartedActivity();
		CardPagerActivity pager = start(CardPagerActivity.class, open);
		// The card pager holds only the association's cards, not the whole deck.
		assertEquals(14, pager.cardCount());
		assertEquals(page.items.get(2), pager.currentCard());
	}

	@Test
	public void aSectionHeaderOpensItsArcanaAssociation() {
		CardGridListActivity gallery = start(CardGridListActivity.class, fromHome(R.id.home_cards));
		RecyclerView list = gallery.currentGridFragment().recyclerView;
		for (Arcana arcana : Arcana.values()) {
			// Each arcana's section header sits at its startIndex in the full gallery.
			tap(itemAt(list, arcana.startIndex).findViewById(R.id.image_view));
			Intent intent = shadowOf(gallery).getNextStartedActivity();
			assertEquals(CardGridListActivity.class.getName(), intent.getComponent().getClassName());
			// The started grid gets the association's id under "schema_option"; its lookup must
			// equal the arcana's label.
			Association association = (Association) TarotApp.repository.associationsById.get(intent.getIntExtra("schema_option", 0));
			assertEquals(arcana.label, association.lookup);
		}
	}

	@Test
	public void anAssociationOnACardsTabOpensTheCardsThatShareIt() {
		CardPagerActivity pager = openCard(start(CardGridListActivity.class, fromHome(R.id.home_cards)), 24);
		TarotCard ace = pager.currentCard();
		showOverlay(pager);
		// Jumps without animation to the associations tab, found by tab type rather than a fixed
		// index.
		pager.cardFragment.pager.setCurrentItem(pager.cardFragment.tabTypes.indexOf(CardTab.ASSOCIATIONS), false);
		idle();
		CardAssociationFragment associations = (CardAssociationFragment) pager.cardFragment.childFragments.get(CardTab.ASSOCIATIONS);
		View aceTile = null;
		RecyclerView rows = associations.recyclerView;
		// Stops at the first row that holds an "ace" tile.
		for (int i = 0; i < rows.getAdapter().getItemCount() && aceTile == null; i++) {
			aceTile = findTile(itemAt(rows, i), "ace");
		}
		assertNotNull(aceTile);
		tap(aceTile);
		Intent intent = shadowOf(pager).getNextStartedActivity();
		// The intent carries the card it came from, so the grid can show that card's associations
		// as tabs.
		assertEquals(ace.id, intent.getIntExtra("card_id", -1));
		CardGridListActivity cards = start(CardGridListActivity.class, intent);
		assertEquals(ace.getAllAssociations().size(), cards.tabLayout.getTabCount());
		CardGridListFragment page = cards.currentGridFragment();
		assertEquals("ace", page.assoc.lookup);
		// Four cards share "ace", the opened one among them.
		assertEquals(4, page.items.size());
		assertTrue(page.items.contains(ace));
	}

	private static View findTile(View view, String lookup) {
		// Depth-first search: returns the first AssociationItemView with this lookup, or null if
		// no descendant has one.
		if (view instanceof AssociationItemView && ((AssociationItemView) view).item.lookup.equals(lookup)) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findTile(((ViewGroup) view).getChildAt(i), lookup);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void anUnknownTypeOpensThePagerOnItsFirstPage() {
		// 999 matches no type, so the pager falls back to its first page.
		Intent intent = new Intent(TarotApp.appContext, AssociationTypePagerActivity.class).putExtra("schema", 999);
		ActivityController<AssociationTypePagerActivity> controller =
				Robolectric.buildActivity(AssociationTypePagerActivity.class, intent).setup().visible();
		idle();
		assertEquals(0, controller.get().viewPager.getCurrentItem());
		// Recreating rebuilds the pager from saved state and must still show a tab for every type.
		controller.recreate();
		idle();
		assertEquals(types().size(), controller.get().tabLayout.getTabCount());
	}
}
