/*
 * Shows a spread's title and its rules, turning each rule's keyword into a link to the card the
 * rule refers to. The layout and click listeners are set up once at construction, which also
 * reports this view to AppState tracking under "rules". setSpread then rebuilds the rule rows and
 * shows the header above them only when rules exist.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.text.util.Linkify;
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
import com.zalverel.tarotdb.model.Spread;
import com.zalverel.tarotdb.model.SpreadRule;
import com.hemisphere3.tarot.R;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class SpreadTextView extends RelativeLayout
{
	private Spread spread;
	private SpreadListener listener;
	private TextView textView;
	
	OverlayActivity activity;
	
	private TextView spreadTitle;
	private ViewGroup rulesLayout;
	
	//Views
	private LayoutInflater inflater;
	private ScrollView scrollView;
	
	private boolean tabletLayout;
	
	public SpreadTextView( Context context )
	{
		super( context );
		init();
	}
	public SpreadTextView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init();
	}
	
	private void init()
	{
		tabletLayout = AppSettings.isTablet( getContext() );
		
		inflater = LayoutInflater.from( getContext() );
		inflater.inflate( R.layout.spread_text_view, this );
		
		scrollView = (ScrollView)findViewById( R.id.scroll_view );
		textView = (TextView)findViewById( R.id.text_view );
		// Clicks on the title text, the scroll area and each rule row go to three separate
		// listener classes, each built with this view.
		textView.setOnClickListener( new TextClickListener( this ) );
		
		spreadTitle = (TextView)findViewById( R.id.in_spread_title );
		
		rulesLayout = (ViewGroup)findViewById( R.id.rules_layout );
		
		scrollView.setOnClickListener( new RulesClickListener( this ) );
		
		//Track
		AppState.trackView( this, "rules" );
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
		
		textView.setText( spread.title );
		
		//Add the rule views
		final List list = spread.getRules();
		
		//clear the old view
		rulesLayout.removeAllViews();
		
		Iterator iterator = list.iterator();
		
		SpreadRule rule;
		
		while ( iterator.hasNext() )
		{
			rule = (SpreadRule)iterator.next();
			// With no parent given, the row's root layout attributes are not applied, and addView
			// supplies the container's default params.
			View ruleView = inflater.inflate( R.layout.spread_text_view_rule, null );
			
			// This local hides the title field and refers to the rule row's own text.
			TextView textView = (TextView)ruleView.findViewById( R.id.rule_text );
			textView.setText( rule.text );
			// Each whole-word match of the keyword becomes a link whose URL is this prefix plus
			// the matched text. For example, keyword Sun matches "Sun" but not "Sunday" and gives
			// baseUrl + group + "/" + number + "/Sun".
			Linkify.addLinks( textView, Pattern.compile( "\\b" + rule.keyword + "\\b" ), AppState.baseUrl + rule.getCardData().getCard().group + "/" + rule.getCardData().number + "/" );
			
			ruleView.setOnClickListener( new RuleClickListener( this ) );
			
			rulesLayout.addView( ruleView );
		}
		
		//If this spread has no rules, don't show the spread title header
		if ( list.isEmpty() )
		{
			// INVISIBLE rather than GONE keeps the header's space in the layout.
			spreadTitle.setVisibility( INVISIBLE );
		}
		else
		{
			spreadTitle.setVisibility( VISIBLE );
		}
	}
}
