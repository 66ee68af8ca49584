/*
 * Handles long presses in one of three ways chosen by kind, with target cast to match. Kind 0
 * flips a card fragment's card view over 500ms, with a sound and a vibration. Kind 1 and any other
 * kind ask for confirmation, then delete the reading held in the pressed view's tag from the
 * database and reload the owning list. The view's tag must hold the matching row holder and the
 * adapter's host the matching fragment, or the casts fail.
 */
package app.reading;

import android.view.View;

import androidx.loader.app.LoaderManager;

import com.hemisphere3.tarot.R;

import app.billing.AnimationUtil;
import app.billing.AppUtils;
import app.cardgame.CardAction;
import app.cardgame.FeedbackManager;
import app.dialog.DialogHelper;
import tarot.TarotApp;

public final class LongPressActionListener implements View.OnLongClickListener {
	public final int kind;
	public final Object target;

	public LongPressActionListener(final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onLongClick(final View view) {
		switch (kind) {
			default: {
				final ReadingRowHolder readingRow = (ReadingRowHolder) view.getTag();
				final ReadingListAdapter readingListAdapter = (ReadingListAdapter) target;
				final ReadingListFragment readingListFragment = (ReadingListFragment) readingListAdapter.host;
				DialogHelper.showConfirm(readingListFragment.requireActivity(), readingListFragment.getResources().getString(R.string.delete_reading), () -> {
					TarotApp.database.deleteReading(TarotApp.database.getWritableDatabase(), readingRow.reading.id);
					readingListFragment.restartLoader();
				});
				// Returning true marks the long press as consumed.
				return true;
			}
			case 0:
				final CardFragment cardFragment = (CardFragment) target;
				AnimationUtil.animateFlip(cardFragment.cardFlipper, 1, null, 500);
				final FeedbackManager feedback = AppUtils.feedback;
				feedback.playSound(cardFragment.getContext(), CardAction.SINGLE, 500);
				feedback.vibrateClick(cardFragment.getContext());
				return true;
			case 1: {
				final DayCardRowHolder dayCardRow = (DayCardRowHolder) view.getTag();
				final ReadingListAdapter readingListAdapter = (ReadingListAdapter) target;
				final CardListFragment cardListFragment = (CardListFragment) readingListAdapter.host;
				DialogHelper.showConfirm(cardListFragment.requireActivity(), cardListFragment.getResources().getString(R.string.delete_day_card), () -> {
					TarotApp.database.deleteReading(TarotApp.database.getWritableDatabase(), dayCardRow.item.id);
					// Uses loader id 0 with the card list fragment as its own loader callbacks, so
					// the day card list reloads.
					LoaderManager.getInstance(cardListFragment).restartLoader(0, null, cardListFragment);
				});
				return true;
			}
		}
	}
}
