/*
 * Base activity that manages a title bar, an optional button bar and an overlay panel whose
 * content subclasses supply. overlayState records the panel's mode: 1 right after setupViews, 4
 * shown, 3 hidden (invisible), 0 closed with the title showing, 2 closed with the title hidden.
 * tabState 1 marks that the help pages are in the overlay. Both values are saved with the instance
 * state, and setOverlayState maps a restored number back onto the method that produces it.
 * setupViews must run before any overlay method, because it assigns the views they use.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.view.ButtonBarView;
import com.zalverel.tarotcore.view.HelpView;
import com.zalverel.tarotcore.view.OverlayView;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.util.DisplayUtils;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;

/**
 * General base class, provides common rules overlay functionality 
 */
public abstract class OverlayActivity extends TarotActivity
{
	protected TitleView titleView;
	protected OverlayView overlayView;

    private ButtonBarView buttonBar;

    protected SharedPreferences preferences;
    protected SharedPreferences.Editor preferencesEditor;
	protected int overlayState = 1;

	private HelpView helpView;
	protected int tabState = 0;

    private ArrayList helpItems;
	/**
	 * true unless the launching intent carries extras; then it takes the "show_help" extra, which
	 * is false when absent.
	 */
	protected boolean showHelp = true;

	public void setupViews( boolean hasButtons ) {
		preferences = getPreferences( Context.MODE_PRIVATE );
    	preferencesEditor = preferences.edit();
	
		// 1 is the starting mode; onRestoreInstanceState skips replaying it.
		overlayState = 1;
		
		titleView = (TitleView) findViewById( R.id.title_view );

		titleView.setOnClickListener( new RulesClickListener( this ));

		overlayView = (OverlayView) findViewById( R.id.overlay_layout );

		// GONE means the overlay takes no layout space until showOverlay makes it visible.
		overlayView.setVisibility( View.GONE );
		overlayView.setOnClickListener( new OverlayCloseListener( this ) );
		
		// With no button bar, buttonBar stays null, and every later use checks for null.
		if ( hasButtons ) {
			buttonBar = (ButtonBarView) findViewById( R.id.button_bar);
			buttonBar.setListener( this );
			buttonBar.setOnClickListener( new TextClickListener( this ) );
		}
	}

	public void showOverlay () {
        overlayState = 4;

        overlayView.setVisibility( View.VISIBLE );
    	titleView.setShowing( false );

    	if ( buttonBar != null ) {
        	buttonBar.setShowing( false );
        	onOverlayChanged();
        }
	}
	
	public void hideOverlay () {
        overlayState = 3;
     
	    // INVISIBLE still keeps the overlay's layout space, and the back key treats it as open
	    // because it is not GONE.
	    overlayView.setVisibility( View.INVISIBLE );
    	titleView.setShowing( false );
	    
    	if ( buttonBar != null )
    		buttonBar.setShowing( false );
    	
		applyTheme( AppState.THEME_DEFAULT );
	    
		tabState = 0;
		onOverlayChanged();
	}
	
	/**
	 * onThemeChanged(true) makes the overlay GONE, shows the title, sets overlayState to 0 and
	 * tabState to 0.
	 */
	public void closeOverlay () {
		onThemeChanged( true );
    	
		if ( tabState == 1 )
	    	tabState = 0;

    	onOverlayChanged();
	}
	
	public final void applyTheme( int theme ) {
		overlayView.setTheme( theme );
	    titleView.setTheme( theme );
	    
	    if ( buttonBar != null )
        	buttonBar.setTheme( theme );
	}
	
	@Override
	public void onThemeChanged( boolean showTitle ) {
    	if ( showTitle ) {
    		titleView.setShowing( true );
	    	overlayState = 0;
    	} else {
    		titleView.setShowing( false );
	    	overlayState = 2;
    	}
    	
    	if ( buttonBar != null )
        	buttonBar.setShowing( true );
	    
	    overlayView.setVisibility( View.GONE );
	    tabState = 0;
	}
	
	public void toggleOverlay () {
		// Any mode other than 4 opens the overlay; mode 4 closes it through closeOverlay, giving
		// mode 0.
		if ( overlayState != 4 )
			setOverlayState( 4 );
        else
			setOverlayState( 0 );
	}
	
	/**
	 * Default with no help pages; subclasses return lists of drawable resource ids.
	 */
	public ArrayList getHelpItems() {
		return new ArrayList();
	}
    
    public final void showHelpItems(final ArrayList helpItems) {
    	this.helpItems = helpItems;

   		if ( helpView == null ) {
			helpView = new HelpView( this );
			helpView.setLayoutParams( new ViewGroup.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
	    }

		helpView.setImages( helpItems );

   		overlayView.removeAllViews();
	  	overlayView.addView( helpView );
		applyTheme( AppState.THEME_HELP );

    	// Set before showOverlay, so subclass overrides can see that help is showing.
    	tabState = 1;

		// On screens that are not large, the help overlay ends above the button bar instead of
		// reaching the bottom.
		if ( !DisplayUtils.isLargeScreen( this ) )
			onModeChanged( false );
	    
		showOverlay();
    }

    public void selectTab( int id ) {
    	tabState = id;
    	
    	// Only tab 1, help, has an action; any other id is just stored.
    	switch ( id ) {
    		case 1:
    			showHelpItems( getHelpItems() );
    			break;
    	}
    }

	@Override
	public final void onModeChanged( boolean portrait ) {
		if ( buttonBar != null) {
			RelativeLayout.LayoutParams overlayParam = new RelativeLayout.LayoutParams(	LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			overlayParam.addRule(RelativeLayout.BELOW, R.id.title_view);

			if ( portrait )
				overlayParam.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			else
				overlayParam.addRule( RelativeLayout.ABOVE, R.id.button_bar );

			overlayView.setLayoutParams( overlayParam );
        }
	}
	
	public void onOverlayChanged () {
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	showHelp = extras.getBoolean( "show_help" );
        }
    }
    
    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event ) {
    	// Back closes an overlay that is visible or invisible; only when it is already GONE does
    	// the key go to the default handling.
    	if ( keyCode == KeyEvent.KEYCODE_BACK && overlayView.getVisibility() != View.GONE ) {
    		closeOverlay();
    		return true;
    	}
    	
		return super.onKeyDown( keyCode, event );
    }
	
	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState ) {
		super.onRestoreInstanceState( savedInstanceState );

    	overlayState = savedInstanceState.getInt( "overlay_state", overlayState );

    	// Mode 1 needs no replay because setupViews already produced it.
    	if ( overlayState != 1 )
    		setOverlayState( overlayState );

    	tabState = savedInstanceState.getInt( "tab_state", tabState );

    	selectTab( tabState );
    }
    
	@Override
	protected void onSaveInstanceState( Bundle outState ) {
    	outState.putInt( "overlay_state", overlayState );
    	outState.putInt( "tab_state", tabState );
    	
    	super.onSaveInstanceState( outState );
    }
	
	/**
	 * Stores the mode first, then runs the method that shows it; mode 2 is handled inline, and any
	 * number other than 0, 2, 3 or 4 is only stored.
	 */
	private void setOverlayState( int state ) {
		overlayState = state;
    	switch ( overlayState ) {
    		case 4:
    			showOverlay();
    			break;
    		case 2:
    		    overlayView.setVisibility( View.INVISIBLE );
    	    	titleView.setShowing( false );
        	    
    	    	if ( buttonBar != null )
    	    		buttonBar.setShowing( true );
    			break;
    		case 3:
    			hideOverlay();
    			break;
    		case 0:
    			closeOverlay();
    			break;     
    	}
	}
}
