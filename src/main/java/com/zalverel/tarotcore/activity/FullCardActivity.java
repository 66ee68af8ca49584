/*
 * Shows one tarot card full screen, with an overlay panel that switches between card text,
 * personal notes, spread-position text, schema options and help pages. The integer cardState picks
 * which of these showOverlay attaches and which toolbar button is highlighted. setCard and
 * setCardData store the card and call refreshContent, which rebuilds the title, shows or hides the
 * notes and spread buttons and pushes the card into the view for the current state. The options
 * menu is rebuilt on every preparation from the same fields, so its entries follow whether a
 * spread, a saved spread or a personal note exists. cardState is saved with the instance state and
 * restored from it, along with the text scroll position.
 */
package com.zalverel.tarotcore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;

import com.zalverel.tarotcore.AppSettings;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.ShareHelper;
import com.zalverel.tarotcore.dialog.NotesDialog;
import com.zalverel.tarotcore.dialog.SpreadDialog;
import com.zalverel.tarotcore.view.CardNotesTextView;
import com.zalverel.tarotcore.view.CardTextView;
import com.zalverel.tarotcore.view.SchemaOptionsView;
import com.zalverel.tarotcore.view.SpreadCardTextView;
import com.zalverel.tarotcore.view.HelpProvider;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.CardData;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;

/**
 * General class provides full card image functionality 
 */
public abstract class FullCardActivity extends OverlayActivity implements HelpProvider
{
	/**
	 * Values for cardState, and so for which panel the overlay shows; STATE_HELP leaves the help
	 * pages in place when the overlay is shown again.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_TEXT = 1;
	public static final int STATE_SPREAD = 2;
	public static final int STATE_NOTES = 3;
	public static final int STATE_SCHEMA = 4;
	public static final int STATE_HELP = 5;

	/**
	 * The overlay content views; spreadView, notesView and schemaView are built on first use, and
	 * cardTextView is built in setupViews.
	 */
	private SpreadCardTextView spreadView;
	private CardNotesTextView notesView;
	protected CardTextView cardTextView;
	private SchemaOptionsView schemaView;

	protected Card card;
	protected SavedSpread savedSpread;
	protected Spread spread;
	protected CardData cardData;
	protected boolean isTablet;
	private ImageButton notesButton;
	private ImageButton associationButton;
	protected ImageButton spreadButton;
	private ImageButton textButton;

	/**
	 * Starts as STATE_NONE, where showOverlay only clears every button highlight; onThemeChanged
	 * and showCardText set it to STATE_TEXT.
	 */
	protected int cardState = STATE_NONE;

    protected SharedPreferences helpPreferences;
    protected SharedPreferences.Editor helpPreferencesEditor;
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
    	// Assigned before super.onCreate, so it is already set while the base class's onCreate
    	// runs.
    	fullScreen = true;
        super.onCreate( savedInstanceState );
        
		isTablet = AppSettings.isTablet( this );
    	
        // Activity-private preferences, opened here so closeOverlay can write through the editor
        // without opening it again.
        helpPreferences = getPreferences( Context.MODE_PRIVATE );
        helpPreferencesEditor = helpPreferences.edit();
    }
    
    @Override
    public void setupViews( boolean loadButtons ) {
        // Runs first because the base class assigns titleView and overlayView, which later code in
        // this class relies on.
        super.setupViews( loadButtons );

        textButton = (ImageButton) findViewById( R.id.text_button );
		textButton.setOnClickListener( new TextButtonClickListener( this ) );
		textButton.setOnLongClickListener( new TextButtonLongClickListener( this ) );

        associationButton = (ImageButton) findViewById( R.id.association_button );
        associationButton.setOnClickListener( new AssociationButtonClickListener( this ) );

        //Spread View button
	    spreadButton = (ImageButton) findViewById( R.id.spread_button );
		spreadButton.setOnClickListener( new SpreadButtonClickListener( this ) );

        notesButton = (ImageButton) findViewById( R.id.notes_button );
		notesButton.setOnClickListener( new NotesButtonClickListener( this ) );
		notesButton.setOnLongClickListener( new NotesButtonLongClickListener( this ) );
	    
		// Built here but attached only when showCardText puts it into the overlay; the fill-parent
		// size lets it cover the whole overlay.
		cardTextView = new CardTextView( this );
		cardTextView.setLayoutParams( new ViewGroup.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
		cardTextView.setListener( this );
    }

    /**
     * Needs setupViews to have run and card to be non-null. When a non-default spread is set
     * (spread.id other than 1), the subtitle comes from cardData, so cardData must also be set
     * then.
     */
    protected final void refreshContent() {
		String title = card.name;
		String subTitle;
		// A non-null prefix goes in front of the name with a space, so a prefix "XVI" and the name
		// "The Tower" give "XVI The Tower".
		String prefix = card.getPrefix();
		if ( prefix != null )
			title = prefix + " " + title;

		// With no spread or spread id 1, the subtitle is the saved spread's name, or none at all
		// when nothing is saved.
		if ( spread == null || spread.id == 1 ) {
			if ( savedSpread != null )
				subTitle = savedSpread.name;
			else
				subTitle = null;
		}
		else
			subTitle = cardData.subtitle;

		titleView.setTitle( title, subTitle );	
	
		if ( spread == null )
			spreadButton.setVisibility( View.GONE );
        else
        	spreadButton.setVisibility( View.VISIBLE );
		
		// If the personal note is gone while the notes panel is open, the panel switches back to
		// card text before the notes button is hidden.
		if ( card.getNote( "personal" ) == null ) {
			if ( cardState == STATE_NOTES ) {
				cardState = STATE_TEXT;
				showOverlay();
			}

			notesButton.setVisibility( View.GONE );
        } else
        	notesButton.setVisibility( View.VISIBLE );

    	// Only the view for the current state is refreshed; the other panels get the card the next
    	// time they are shown.
    	if ( cardState == STATE_TEXT ) {
    		if ( cardData == null )
    			cardTextView.setCard( card);
    		else
    			cardTextView.setCardInfo( cardData );
    	} else if ( cardState == STATE_NOTES ) {
    		notesView.setCard( card );
    	} else if ( cardState == STATE_SCHEMA ) {
    		schemaView.setCard( card );
    	} else if ( cardState == STATE_SPREAD )
			spreadView.setCardInfo( cardData );
    }
    
	public void onStateChanged() {}

	public final void setCardData(CardData cardData) {
		this.cardData = cardData;
        // The card is taken from the data, so refreshContent then sees both card and cardData.
        card = cardData.card;
        refreshContent();
	}
    
    public final void setCard( Card card ) {
		this.card = card;
    	refreshContent();
    }
	
    public final void showInterpretations() {
        // The order of these labels sets the index InterpretationListener receives: 0 for
        // "Keywords" up to 3 for "Wikipedia".
        String[] sources = {"Keywords", "Tarotpedia", "A.E. Waite", "Wikipedia"};
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle( "Card Interpretations" );
        builder.setIcon( R.drawable.ic_dialog_document );
        builder.setItems( sources, new InterpretationListener( this ) );
        builder.create().show();
    }

    @Override
    public final void onThemeChanged( boolean showTitle ) {
    	super.onThemeChanged( showTitle );

    	// Clears every highlight and returns to STATE_TEXT, so the next showOverlay opens on the
    	// card text.
    	spreadButton.setSelected( false );
    	notesButton.setSelected( false );
    	associationButton.setSelected( false );
    	textButton.setSelected( false );
    	cardState = STATE_TEXT;
    }

    @Override
    public final void showOverlay() {
        // The base class makes the overlay visible first; the branches below then choose its
        // content and button highlights from cardState.
        super.showOverlay();
        
    	if ( cardState == STATE_TEXT ) {
    		associationButton.setSelected( false );
    		spreadButton.setSelected( false );
    		notesButton.setSelected( false );
    		textButton.setSelected( true );

    		showCardText();
    	} else if ( cardState == STATE_SCHEMA ) {
    		// Built once and reused; the card is set again on each showing so it matches the
    		// current card.
    		if ( schemaView == null ) {
				schemaView = new SchemaOptionsView( this );
				schemaView.setLayoutParams( new ViewGroup.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
				schemaView.setListener( this );
				schemaView.setOnClickListener( new SpreadListener( this ) );
    		}

    		schemaView.setCard( card );
	   		overlayView.removeAllViews();
			overlayView.addView( schemaView );
	    	overlayView.setOnClickListener( new OverlayClickListener( this ) );
			applyTheme( AppState.THEME_CARD );
			
			// true places the overlay down to the parent bottom; the spread panel below passes
			// false to keep it above the button bar.
			onModeChanged( true );
			
    		associationButton.setSelected( true );
    		spreadButton.setSelected( false );
    		notesButton.setSelected( false );
    		textButton.setSelected( false );
        } else if ( cardState == STATE_NOTES ) {
        	showNotes();
    		associationButton.setSelected( false );
    		spreadButton.setSelected( false );
    		notesButton.setSelected( true );
    		textButton.setSelected( false );
        } else if ( cardState == STATE_SPREAD ) {
  			if ( spreadView == null ) {
				spreadView = new SpreadCardTextView( this );
				spreadView.setLayoutParams( new ViewGroup.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
				spreadView.setListener( this );
   			}

    		// With no card data the spread view keeps whatever it showed before.
    		if ( cardData != null )
    			spreadView.setCardInfo(cardData);

   			overlayView.removeAllViews();
	  		overlayView.addView( spreadView );
		    
	    	onModeChanged( false );
			applyTheme( AppState.THEME_CARD );
    		associationButton.setSelected( false );
    		spreadButton.setSelected( true );
    		notesButton.setSelected( false );
    		textButton.setSelected( false );
	    } else {
    		// STATE_NONE and STATE_HELP fall through here: the overlay content stays as it is and
    		// no button is highlighted.
    		associationButton.setSelected( false );
    		spreadButton.setSelected( false );
    		notesButton.setSelected( false );
    		textButton.setSelected( false );
    	}
    }

    @Override
    public final void closeOverlay() {
    	super.closeOverlay();

    	if ( tabState == 1 ) {
    		helpPreferencesEditor.putBoolean( "cardHelp", false );
    		helpPreferencesEditor.commit();
    	}
    }
    
    @Override
    public final ArrayList getHelpItems() {
    	ArrayList imageList = new ArrayList();

        // The first image is added only when a title is set, and which one depends on whether the
        // session has a spread.
        if ( titleView.getTitle() != null )
			if ( AppState.session.getSpread() == null )
				imageList.add( R.drawable.help_browse_home );
			else
				imageList.add( R.drawable.help_browse_spread );

		imageList.add( R.drawable.help_card_text );
		imageList.add( R.drawable.help_card_info );

        if ( notesButton.getVisibility() == View.VISIBLE ) {
			imageList.add( R.drawable.help_card_notes );

			if ( spreadButton.getVisibility() == View.VISIBLE )
				imageList.add( R.drawable.help_card_spread );
        } else if ( spreadButton.getVisibility() == View.VISIBLE ) {
			imageList.add( R.drawable.help_card_spread1 );
        }

    	return imageList;
    }

   	public final void showCardText () {
    	// Sets the state first so that a later showOverlay or a save of instance state sees the
    	// text panel.
    	cardState = STATE_TEXT;
   		overlayView.removeAllViews();
  		overlayView.addView( cardTextView );

  		// The full card data is preferred; the bare card is used only when no data has been set.
  		if ( cardData == null )
			cardTextView.setCard( card );
   		else
   			cardTextView.setCardInfo( cardData );
   		
   		// Build.VERSION.SDK is a string, so it is parsed into a number to compare with the API
   		// level constant; the follow-up runs 300 ms later.
   		int api = Integer.parseInt( Build.VERSION.SDK );
   		if ( api < Build.VERSION_CODES.ECLAIR_MR1 )		// API levels below 7 get a delayed follow-up
   			overlayView.postDelayed( new ShowTextRunnable( this ), 300 );

	    applyTheme( AppState.THEME_CARD );
    }

   	public final void showNotes () {
    	cardState = STATE_NOTES;
    	
  	   	// Built once; its card is set again on every call so the notes match the current card.
  	   	if ( notesView == null ) {
			notesView = new CardNotesTextView( this );
			notesView.setLayoutParams( new ViewGroup.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
	    }

		notesView.setCard( card );
   		overlayView.removeAllViews();
  		overlayView.addView( notesView );
	    applyTheme( AppState.THEME_CARD );
	    
		onModeChanged( true );
    }
   	
   	public final void openWebView() {
		Intent intent = new Intent( this, WebViewActivity.class );
		// The activity that opens receives only the card's id, under the "card_id" key.
		intent.putExtra( "card_id", card.getId() );
		startActivity( intent );
   	}
    
   	protected final void addNotes() {
   		// Opens the editor for the "personal" note key with its current text, which is null when
   		// no note exists yet.
   		NotesDialog dialog = new NotesDialog( this, card, "personal", card.getNote( "personal" ) );
		dialog.setOnDismissListener( new NotesDismissListener( this ) );
		dialog.show();
   	}
   	
	public void onSpreadChanged() {}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// The item ids match those added in onPrepareOptionsMenu: 3 save spread, 4 edit spread, 6
		// share, 8 text, 14 and 15 notes, 777 help.
		switch ( item.getItemId() ) {
			case 3: {
				// A new SavedSpread is made from the current spread and stored in the field before
				// the dialog opens; the listeners handle how it closes.
				savedSpread = new SavedSpread( spread );
				SpreadDialog dialog = new SpreadDialog( this, savedSpread );
				dialog.setOnDismissListener( new SpreadDismissListener( this, dialog ) );
				dialog.setOnCancelListener( new SpreadCancelListener( this ) );
				dialog.show();
				return true;
			}
			case 4: {
				SpreadDialog dialog = new SpreadDialog( this, savedSpread );
				dialog.setOnDismissListener( new EditSpreadDismissListener( this, dialog ) );
				dialog.show();
				return true;
			}
			case 6:
				ShareHelper.shareSpread( this, spread );
				return true;
			case 8:
				showInterpretations();
				return true;
			case 14:
			case 15:
				addNotes();
				return true;
			case 777:
				// Set before showHelpItems, which calls showOverlay; with STATE_HELP that call
				// only clears the button highlights and leaves the help view in place.
				cardState = STATE_HELP;
				showHelpItems( getHelpItems() );
				return true;
			default:
				return super.onOptionsItemSelected( item );
		}
	}

	@Override
	public boolean onPrepareOptionsMenu( Menu menu ) {
		// Cleared and rebuilt each time, so the entries follow the current spread, saved spread
		// and note state.
		menu.clear();
		menu.add( 0, 8, 0, "Text" ).setIcon( R.drawable.ic_menu_document );

		if ( spread != null )
			menu.add( 0, 6, 0, "Share" ).setIcon( android.R.drawable.ic_menu_share );

		if ( card.getNote( "personal" ) == null )
			menu.add( 0, 14, 0, "Add Notes" ).setIcon( android.R.drawable.ic_menu_edit );
		else
			menu.add( 0, 15, 0, "Edit Notes" ).setIcon( android.R.drawable.ic_menu_edit );

		// "Save Spread" is offered only for an unsaved spread and "Edit Spread" once a saved
		// spread exists; both use the save icon.
		if ( savedSpread == null ) {
			if ( spread != null )
				menu.add( 0, 3, 0, "Save Spread" ).setIcon( android.R.drawable.ic_menu_save );
		} else
			menu.add( 0, 4, 0, "Edit Spread" ).setIcon( android.R.drawable.ic_menu_save );

		if ( showHelp )
			menu.add( 0, 777, 0, "Help" ).setIcon( android.R.drawable.ic_menu_help );

		return super.onPrepareOptionsMenu( menu );
	}

	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState ) {
		// Reads keys written by OverlayActivity's onSaveInstanceState as well as those written by
		// this class.
		overlayState = savedInstanceState.getInt( "overlay_state", overlayState );
		cardState = savedInstanceState.getInt( "card_state", cardState );

		if ( cardState == STATE_TEXT ) {
			int textState = savedInstanceState.getInt( "text_state", -1 );
			// Only a positive scroll offset is restored; -1 means nothing was saved and 0 needs no
			// scrolling.
			if ( textState > 0 )
				cardTextView.setScrollPosition( textState );
		}

		// 4 means the overlay was open, so it is shown again with the restored cardState.
		if ( overlayState == 4 )
			showOverlay();

		tabState = savedInstanceState.getInt( "tab_state", tabState );
		selectTab( tabState );
	}

	@Override
	protected void onSaveInstanceState( Bundle outState ) {
		outState.putInt( "card_state", cardState );

		if ( cardState == STATE_TEXT )
			outState.putInt( "text_state", cardTextView.getScrollPosition() );

		super.onSaveInstanceState( outState );
	}
}
