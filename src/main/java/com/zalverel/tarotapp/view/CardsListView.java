package com.zalverel.tarotapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.AppSettings;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.view.CardFlipperView;
import com.zalverel.tarotcore.view.SpreadListener;
import com.zalverel.tarotdb.model.CardData;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of card rows rebuilt from CardData on each setCards call. Each row is inflated
 * from a layout and holds a card flipper with flipping turned off, the entry's image, a title line
 * and a description. The listener must be set before setCards, because it is handed to each
 * flipper only as the rows are built.
 */
public class CardsListView extends LinearLayout {
	/**
	 * Field initialisers run after the superclass constructor, so getContext already returns the
	 * context here.
	 */
	private boolean isTablet = AppSettings.isTablet(getContext());
	private SpreadListener cardListener;
	private List cardViews;
	
	private LayoutInflater inflater = LayoutInflater.from(getContext());

	public CardsListView(final Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}

	public final void setCardListener(SpreadListener cardListener) {
		this.cardListener = cardListener;
	}

	public final void setCards(final List<CardData> cardData) {
		removeAllViews();
	
		// A new list is made on each call, matching the removeAllViews above, so only the current
		// rows are kept.
		cardViews = new ArrayList(cardData.size());

		for ( CardData entry : cardData ) {
			View cardView = inflater.inflate(R.layout.spread_text_view_card, null);
			CardFlipperView cardFlipper = (CardFlipperView) cardView.findViewById(R.id.card_view);
		
			cardFlipper.setFlipEnabled(false);
			cardViews.add(cardFlipper);
			// Changing the listener later does not reach flippers that were already built.
			cardFlipper.setCardListener(cardListener);
			cardFlipper.setCardData(entry);
			// entry.card must not be null.
			cardFlipper.setCardImage(entry.card.getImage(), false);
			
			TextView text = (TextView) cardView.findViewById(R.id.title_text);
			
			String title;
			// A title of "Major" with subtitle "Fool" gives "Major (Fool):", and without a
			// subtitle it gives "Major:"; String.valueOf turns a null title into "null".
			if ( entry.subtitle != null )
				title = new StringBuilder(String.valueOf(entry.title)).append(" (").append(entry.subtitle).append("):").toString();
			else
				title = new StringBuilder(String.valueOf(entry.title)).append(":").toString();	
			
			text.setText(title);
    		
    		AppState.TextStyles.applyHeadingStyle(text);
    		
			text = (TextView) cardView.findViewById(R.id.description_text);
			text.setText(entry.description);
			
			addView(cardView);
		}
		
		requestLayout();
	}
}
