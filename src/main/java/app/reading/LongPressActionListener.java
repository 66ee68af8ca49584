package app.reading;

import android.view.View;

import com.hemisphere3.tarot.R;

import app.billing.AnimationUtil;
import app.billing.AppUtils;
import app.cardgame.CardAction;
import app.cardgame.FeedbackManager;
import app.dialog.DialogHelper;

/**
 * kind 0 flips a card with sound and vibration. Kind 1 asks to delete a day card from a
 * CardListFragment, and any other kind asks to delete a reading from a ReadingListFragment. For
 * the delete kinds, the view tag must hold the matching holder. Returning true consumes the long
 * press.
 */
public final class LongPressActionListener implements View.OnLongClickListener {
	public final int kind;
	public final Object target;

	public LongPressActionListener(final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onLongClick(final View view) {
		final int kind = this.kind;
		final Object target = this.target;
		switch (kind) {
			default: {
				final HeaderViewHolder readingViewHolder = (HeaderViewHolder) view.getTag();
				final ReadingListAdapter readingListAdapter = (ReadingListAdapter) target;
				DialogHelper.showConfirm(((ReadingListFragment) readingListAdapter.host).getBaseActivity(), ((ReadingListFragment) readingListAdapter.host).s().getString(R.string.delete_reading), new androidx.appcompat.widget.j_2(this, 21, readingViewHolder));
				return true;
			}
			case 0:
				final CardFragment cardFragment = (CardFragment) target;
				// 500 is passed both to the flip animation and to playSound.
				AnimationUtil.animateView(cardFragment.cardFlipper, 1, null, 500);
				final FeedbackManager sharedLock = AppUtils.sharedLock;
				sharedLock.playSound(cardFragment.o(), CardAction.SINGLE, 500);
				sharedLock.vibrate2(cardFragment.o());
				return true;
			case 1: {
				final ReadingViewHolder readingViewHolder = (ReadingViewHolder) view.getTag();
				final ReadingListAdapter readingListAdapter = (ReadingListAdapter) target;
				DialogHelper.showConfirm(((CardListFragment) readingListAdapter.host).getBaseActivity(), ((CardListFragment) readingListAdapter.host).s().getString(R.string.delete_day_card), new androidx.appcompat.widget.j_2(this, 20, readingViewHolder));
				return true;
			}
		}
	}
}
