/*
 * One click listener serves many screens: the kind given at construction picks a branch in
 * onClick, and target is cast to the type that branch expects, so a mismatched kind and target
 * fail with ClassCastException only when clicked. Most branches read the clicked item from the
 * view's tag or holder, put its ids into an Intent for a pager or detail activity, start it, and
 * swap the transition for a fade. Kinds 0 to 2, 11 and any other value fall through the switch and
 * do nothing.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

import app.cardview.FlipCardGroup;
import app.cardview.FlipCardView;
import app.cardview.OnCardFlipListener;
import app.billing.AppUtils;
import app.reading.AssociationGridFragment;
import app.reading.CardGridFragment;
import app.reading.CardListFragment;
import app.reading.ReadingRowHolder;
import app.reading.ReadingFragment;
import app.reading.ReadingListAdapter;
import app.reading.ReadingListFragment;
import app.reading.DayCardRowHolder;
import app.reading.RecyclerFragment;
import app.reading.SpreadCardAdapter;
import app.style.Association;
import app.style.Reading;
import app.style.ReadingCard;
import app.style.Spread;
import app.style.AssociationType;
import app.style.TarotCard;
import app.ui.GridAdapter;
import app.util.ScreenUtils;
import tarot.TarotApp;

import com.zalverel.tarotcore.activity.AssociationTypePagerActivity;
import com.zalverel.tarotcore.activity.CardGridListActivity;
import com.zalverel.tarotcore.activity.CardPagerActivity;
import com.zalverel.tarotcore.activity.EncyclopediaActivity;
import com.zalverel.tarotcore.activity.ReadingPagerActivity;
import com.zalverel.tarotcore.activity.SelectCardsActivity;
import com.zalverel.tarotcore.activity.SpreadDescriptionActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ClickDispatcher implements View.OnClickListener {
	
	/**
	 * Chooses the onClick branch; only 3 to 10 and 12 do anything.
	 */
	public final int kind;
	/**
	 * Host the branch casts to: an activity, adapter, fragment or card view, depending on kind.
	 */
	public final Object target;

	public ClickDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}


	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 3: { // CardGridListActivity home button
				AppUtils.navigateHome((CardGridListActivity) target);
				break;
			}
			case 4: { // association type grid
				GridAdapter adapter = (GridAdapter) target;
				// The tag is the clicked type, whose id goes out as the "schema" extra.
				AssociationType tag = (AssociationType) v.getTag();
				Intent intent = new Intent((EncyclopediaActivity) adapter.host, AssociationTypePagerActivity.class);
				intent.putExtra("schema", tag.id);
				((EncyclopediaActivity) adapter.host).startActivity(intent);
				((EncyclopediaActivity) adapter.host).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			}
			case 5: { // SelectCardsActivity
				((SelectCardsActivity) target).continueAfterLayout(true);
				break;
			}
			case 6: { // association grid
				GridAdapter adapter = (GridAdapter) target;
				// The tag is the clicked association, whose id becomes "schema_option" in the
				// extras bundle.
				Association tag = (Association) v.getTag();
				Intent intent = new Intent(((AssociationGridFragment) adapter.host).getContext(), CardGridListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				Bundle bundle = new Bundle();
				bundle.putInt("schema_option", tag.id);
				bundle.putBoolean("show_info", true);
				intent.putExtras(bundle);
				((AssociationGridFragment) adapter.host).startActivity(intent);
				((AssociationGridFragment) adapter.host).requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			}
			case 7: { // ReadingListAdapter -> CardListFragment
				ReadingListAdapter adapter = (ReadingListAdapter) target;
				DayCardRowHolder holder = (DayCardRowHolder) v.getTag();
				CardListFragment f = (CardListFragment) adapter.host;
				Reading reading = holder.item;
				// The pager gets one more than the row's adapter position, so the first row (0)
				// sends 1 and a holder with no position (-1) sends 0; kind 9 sends the raw
				// position.
				int adapterPosition = holder.getAdapterPosition() + 1;
				// A failure while building or starting the activity is logged under "viewSpread"
				// rather than thrown out of the click.
				try {
					Intent intent = new Intent(f.getContext(), CardPagerActivity.class);
					intent.putExtra("day_cards", true);
					intent.putExtra("reading_id", reading.id);
					intent.putExtra("position", adapterPosition);
					f.startActivity(intent);
					f.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				} catch (Exception e) {
					ScreenUtils.logError(f, "viewSpread", e);
				}
				break;
			}
			case 8: { // CardGridFragment
				CardGridFragment f = (CardGridFragment) target;
				TarotCard card = (TarotCard) v.getTag();
				Intent intent = new Intent(f.getContext(), CardPagerActivity.class);
				Bundle bundle = new Bundle();
				// A reading with id -1 is passed as the live_reading flag instead of a reading_id
				// to load.
				if (f.reading.id == -1) {
					bundle.putBoolean("live_reading", true);
				} else {
					bundle.putInt("reading_id", f.reading.id);
				}
				// The position extra is the id of the spread slot holding the card, found through
				// the reading, not the card's index in the grid.
				bundle.putInt("position", f.reading.findPositionForCard(card).position.id);
				bundle.putBoolean("show_overlay", true);
				intent.putExtras(bundle);
				f.startActivity(intent);
				f.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			}
			case 9: { // ReadingListAdapter -> ReadingListFragment
				ReadingListAdapter adapter = (ReadingListAdapter) target;
				ReadingRowHolder holder = (ReadingRowHolder) v.getTag();
				ReadingListFragment f = (ReadingListFragment) adapter.host;
				Reading reading = holder.reading;
				// Unlike kind 7, the raw adapter position is passed.
				int adapterPosition = holder.getAdapterPosition();
				try {
					Intent intent = new Intent(f.getContext(), ReadingPagerActivity.class);
					intent.putExtra("reading_id", reading.id);
					intent.putExtra("position", adapterPosition);
					f.startActivity(intent);
					f.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				} catch (Exception e) {
					ScreenUtils.logError(f, "viewSpread", e);
				}
				break;
			}
			case 10: { // SpreadCardAdapter -> RecyclerFragment
				SpreadCardAdapter adapter = (SpreadCardAdapter) target;
				Spread spread = (Spread) v.getTag();
				RecyclerFragment f = (RecyclerFragment) adapter.host;
				try {
					Context context = f.getContext();
					// The description opens unless the spread is locked and neither
					// purchaseAcknowledged nor autoDayCardEnabled is set; an unlocked spread
					// always opens, and a locked one opens if either flag is true.
					if (!(spread.locked && !AppUtils.purchaseAcknowledged && !AppUtils.autoDayCardEnabled)) {
						// currentReading is cleared before every description launch.
						AppUtils.currentReading = null;
						Intent intent = new Intent(context, SpreadDescriptionActivity.class);
						intent.putExtra("spread", spread.id);
						// view_favourites is true only when the fragment has no category.
						intent.putExtra("view_favourites", f.category == null);
						f.startActivity(intent);
						f.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					} else {
						// locked spread: offer the upgrade instead
						AppUtils.openUpgrade(f.getActivity());
					}
				} catch (Exception e) {
					ScreenUtils.logError(f, "viewSpread", e);
				}
				break;
			}
			case 12: { // flipped card
				FlipCardView cardView = (FlipCardView) target;
				// With no flip listener the click is ignored; a listener that is not a
				// ReadingFragment fails the cast.
				OnCardFlipListener listener = cardView.flipListener;
				if (listener != null) {
					ReadingFragment f = (ReadingFragment) listener;
					FlipCardGroup cardGroup = f.flipView;
					ReadingCard position = cardView.getPosition();
					// Every other card in the group stops its animation so only the tapped card
					// keeps one.
					Iterator<FlipCardView> it = ((ArrayList<FlipCardView>) cardGroup.cards).iterator();
					while (it.hasNext()) {
						FlipCardView next = it.next();
						// Cards are compared by reference to their ReadingCard, not with equals.
						if (position != next.getPosition()) {
							next.clearAnimation();
						}
					}
					// A single-card reading shows the overlay in the current activity, which must
					// be a ReadingPagerActivity, instead of opening the card pager.
					if (f.reading.isSingleCard()) {
						((ReadingPagerActivity) f.requireActivity()).setOverlayShown(true);
					} else {
						Intent intent = new Intent(f.getContext(), CardPagerActivity.class);
						Bundle bundle = new Bundle();
						// Same extras as kind 8: live_reading for id -1, otherwise reading_id,
						// plus the card's slot id and show_overlay.
						if (f.reading.id == -1) {
							bundle.putBoolean("live_reading", true);
						} else {
							bundle.putInt("reading_id", f.reading.id);
						}
						bundle.putInt("position", cardView.getPosition().position.id);
						bundle.putBoolean("show_overlay", true);
						intent.putExtras(bundle);
						androidx.fragment.app.FragmentActivity activity = f.getActivity();
						PhotoView frontView = cardView.frontView;
						// The card's face is the shared element, matched by its transition name
						// (the card's name, which ReadingFragment gives it).
						f.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, frontView, frontView.getTransitionName()).toBundle());
						f.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
				}
				break;
			}
		}
	}

}
