/*
 * Builds a scrolling view that lists each card of a spread as one row holding the card picture,
 * the card name, an optional subtitle, a position heading and a description. The layout is
 * inflated once at construction, and setSpread then rebuilds every row from the spread's cards.
 * AppState flags, read on each setSpread call, decide whether the spread title and the card
 * subtitles are shown.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.AppSettings;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.activity.OverlayActivity;
import com.zalverel.tarotdb.model.CardData;
import com.zalverel.tarotdb.model.Spread;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpreadCardsView extends RelativeLayout
{
	private Spread spread;
	private SpreadListener listener;
	private TextView textView;
	
	OverlayActivity activity;
	
	private ViewGroup positionLayout;
	/**
	 * Holds the CardFlipperView of each row in the spread's card order, and is replaced with a new
	 * list on every setSpread.
	 */
	private List cardViews;
	
	//Views
	private LayoutInflater inflater;
	private ScrollView scrollView;
	
	private boolean tabletLayout;
	
	public SpreadCardsView( Context context )
	{
		super( context );
		init();
	}
	public SpreadCardsView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init();
	}
	
	private void init()
	{
		tabletLayout = AppSettings.isTablet( getContext() );
		
		inflater = LayoutInflater.from( getContext() );
		inflater.inflate( R.layout.spread_cards_view, this );
		
		scrollView = (ScrollView)findViewById( R.id.scroll_view );
		textView = (TextView)findViewById( R.id.text_view );
		AppState.TextStyles.applyBody( textView );
		
		positionLayout = (ViewGroup)findViewById( R.id.position_layout );
		
		positionLayout.setOnClickListener( new CardsClickListener( this ) );
	}
	
	public final void setActivity( final OverlayActivity activity )
	{
		this.activity = activity;
	}
	public final void setListener( final SpreadListener listener )
	{
		this.listener = listener;
	}
	public final void setSpread( final Spread spread )
	{
		this.spread = spread;
		
		if ( AppState.showSpreadText )
		{
			textView.setVisibility( VISIBLE );
			textView.setText( spread.title );
		}
		else
			textView.setVisibility( GONE );
		
		// Clearing first makes a repeated setSpread replace the rows rather than add to them.
		positionLayout.removeAllViews();
		
		//Add the position views
		final List list = spread.getCards();
		cardViews = new ArrayList( list.size() );
		
		Iterator iterator = list.iterator();
		
		CardData cardData;
		
		while ( iterator.hasNext() )
		{
			cardData = (CardData)iterator.next();
			// With no parent given, the row's root layout attributes are not applied, and addView
			// later gives the row the container's default layout params.
			View positionView = inflater.inflate( R.layout.spread_text_view_card, null );
			CardFlipperView cardView = (CardFlipperView)positionView.findViewById( R.id.card_view );
			cardView.setFlipEnabled( false );
			cardViews.add( cardView );
			// Copies the listener held at this moment, so setListener must be called before
			// setSpread, because a later setListener does not reach rows that are already built.
			cardView.listener = listener;
			cardView.setCard( cardData );
			cardView.setAnimated( false );
			cardView.setFaceUp( true, false );
			
			TextView topicText = (TextView)positionView.findViewById( R.id.card_title_text );
			// A reversed card gets a suffix, so a card named Tower shows as "Tower - reversed".
			if (cardData.card.isReversed()) topicText.setText(cardData.card.name + " - reversed");
			else topicText.setText(cardData.card.name);
			
			TextView subtitleText = (TextView)positionView.findViewById( R.id.card_subtitle_text );
			if (AppState.showCardSubtitles)
			{
				StringBuilder sb = new StringBuilder();
				String subtitle = cardData.card.getProperty("subtitle");
				// Without a subtitle property the builder stays empty, so the subtitle view gets
				// no text but is not hidden here. A subtitle such as Change shows as "(Change)".
				if (subtitle != null) sb.append("(" + subtitle + ")");
				subtitleText.setText(sb);
			}
			else
			{
				subtitleText.setVisibility(GONE);
			}
			AppState.TextStyles.applyHeading( topicText );
			
			topicText = (TextView)positionView.findViewById( R.id.title_text );
			String heading;
			// For example, position Past with subtitle origin gives "Past (origin):", and with no
			// subtitle it gives "Past:".
			if ( cardData.positionSubtitle != null )
				heading = cardData.positionName + " (" + cardData.positionSubtitle + "):";
			else
				heading = cardData.positionName + ":";
			topicText.setText( heading );
			AppState.TextStyles.applyHeading(topicText);
			
			((TextView)positionView.findViewById( R.id.description_text )).setText( cardData.description );
			
			positionLayout.addView( positionView );
		}
		
		requestLayout();
	}
}
