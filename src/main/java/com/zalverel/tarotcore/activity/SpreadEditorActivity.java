/*
 * Edits a tarot spread on a zoomable SpreadLayout. It loads the spread from the "spread" intent
 * extra or the saved state, or starts a new one. It lays out the spread's cards as draggable views
 * and wires the toolbar buttons to listener classes that receive this activity. refreshSpread is
 * the common redraw step: it resets the title, pushes the spread to the session and rebuilds the
 * card views, and moveCard calls it after reordering. onSaveInstanceState writes the spread to the
 * database and stores its id, so a recreated instance reloads it by id, and a menu item exports
 * the spread as XML to external storage.
 */
package com.zalverel.tarotcore.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.Session;
import com.zalverel.tarotcore.view.SpreadCardView;
import com.zalverel.tarotcore.view.SpreadLayout;
import com.zalverel.tarotcore.view.SpreadListener;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotcore.view.zoom.LayoutController;
import com.zalverel.tarotcore.view.zoom.ZoomController;
import com.zalverel.tarotdb.Orientation;
import com.zalverel.tarotdb.TarotDb;
import com.zalverel.tarotdb.data.CardData;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.ActivityUtils;
import com.hemisphere3.tarot.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SpreadEditorActivity extends TarotActivity implements SpreadListener{

	public SpreadLayout spreadLayout;

    private ImageButton spreadPropertiesButton;

    private ImageButton cardSizeButton;

    ImageButton addCardsButton;

    private ImageButton propertiesButton;

    private ImageButton turnButton;

    private ImageButton zoomButton;

	private ImageButton zoomOutButton;

    /**
     * Starts true and sets the add-cards button's selected state in onCreate.
     */
    boolean addCardsEnabled = true;

    private TitleView titleView;

    /**
     * The card the listener classes act on; confirmRemoveCard does nothing while it is null.
     */
    public SpreadCardView selectedCard;

    float positionX = 0;
    float positionY = 0;

    Spread spread;
    private LayoutInflater inflater;
    private ZoomController zoomController;
    private LayoutController layoutController;

    @Override
	public final void onCardSelected(CardData card) {
	}

    @Override
	public final void onSpreadChanged() {

	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spread_editor);

		this.inflater = LayoutInflater.from(this);

		this.spreadLayout = (SpreadLayout) findViewById(R.id.spread_layout);


        // The layout gets the real display metrics before refreshSpread lays out any card.
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        spreadLayout.setDisplayMetrics(metrics);

        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle("New Spread", null);

        spreadPropertiesButton = (ImageButton) findViewById(R.id.button_spread_properties);
		cardSizeButton = (ImageButton) findViewById(R.id.button_card_size);
		addCardsButton = (ImageButton) findViewById(R.id.button_add_cards);
        propertiesButton = (ImageButton) findViewById(R.id.button_properties);
        turnButton = (ImageButton) findViewById(R.id.button_turn);
		zoomButton = (ImageButton) findViewById(R.id.button_zoom);
		zoomOutButton = (ImageButton) findViewById(R.id.button_zoom_out);

        spreadPropertiesButton.setOnClickListener(new SpreadPropertiesClickListener(this));
        cardSizeButton.setOnClickListener(new CardSizeClickListener(this));
		addCardsButton.setSelected(addCardsEnabled);
		addCardsButton.setOnClickListener(new AddCardsClickListener(this));
		propertiesButton.setOnClickListener(new PropertiesClickListener(this));
		turnButton.setOnClickListener(new TurnClickListener(this));
        zoomButton.setOnClickListener(new ZoomClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

		spreadLayout.setEditMode(true);
		spreadLayout.setOnTouchListener(new SpreadLayoutTouchListener(this));

		// A fresh start reads the spread id from the intent, while a recreation reads the id that
		// onSaveInstanceState stored; only the intent path calls attach.
		if(savedInstanceState == null){
			Bundle extras = getIntent().getExtras();
			if (extras != null){
				long spreadId = extras.getLong("spread");
				if (spreadId > 0){
					spread = TarotDb.database.getSpread(spreadId);
					spread.attach(this);
				}
			}
		}else {
			long spreadId = savedInstanceState.getLong("spread");
			if (spreadId > 0){
				spread = TarotDb.database.getSpread(spreadId);
			}
		}
		// No extras, a missing id (read as 0) or a null result from the saved-state lookup leave
		// spread null, so a new spread from Orientation.newSpread is used.
		if (spread == null){
			spread = Orientation.newSpread();
		}
		refreshSpread();

		// Zoom starts centred (pan 0.5, 0.5) at zoom 1 with the layout's aspect ratio; update and
		// notifyObservers push this state to the SpreadLayout, which was handed the controller's
		// zoom state just before.
		zoomController = new ZoomController();
		layoutController = new LayoutController(this.getApplicationContext());
		layoutController.setZoomController(zoomController);
		spreadLayout.setZoomState(zoomController.getZoomState());
		zoomController.setAspectRatio(spreadLayout.getAspectRatio());
		zoomController.getZoomState().setPanX(0.5f);
		zoomController.getZoomState().setPanY(0.5f);
		zoomController.getZoomState().setZoom(1f);
		zoomController.update();
		zoomController.getZoomState().notifyObservers();

		applyBackground();
	}


	/**
	 * Field initializers run before onCreate, so this listener already exists when refreshSpread
	 * attaches it to each card view.
	 */
	View.OnTouchListener cardTouchListener = new CardTouchListener(this);

	/**
	 * Asks before removing selectedCard; the dialog can't be cancelled with Back, so the user has
	 * to pick Yes or No.
	 */
	public final void confirmRemoveCard() {

		if (selectedCard != null) {


			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to remove this card from spread?")
					.setCancelable(false)
					.setPositiveButton("Yes", new RemoveCardConfirmListener(this))
					.setNegativeButton("No", new RemoveCardCancelListener(this));
			builder.create().show();

		}

	}

	/**
	 * Reinserts the card at the slot its position field names, then renumbers from 1. Example:
	 * cards A1 B2 C3 D4, with B's position set to 4: after removal three remain, 4 > 3, so B is
	 * appended, giving A1 C2 D3 B4. A position of 2 would insert B at index 1, and 0 or less puts
	 * it first.
	 */
	public final void moveCard(CardData card) {

		List<CardData> list = spread.getCards();

		list.remove(card);
		if (card.position > list.size())
		{
			list.add(card);
		}
		else if (card.position > 0)
		{
			list.add(card.position - 1, card);
		}
		else
		{
			list.add(0, card);
		}
		
		// Renumber the positions in list order
		int i = 1;
		// Positions are 1-based and rewritten for every card in spread.getCards(), so gaps or
		// duplicates left by the move go away.
		Iterator<?> it = spread.getCards().iterator();
		while (it.hasNext())
		{
            ((CardData) it.next()).position = i;
			i++;
		}
		
		refreshSpread();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;


		// Id 2 is the "Save to SD" entry added in onPrepareOptionsMenu; every other id goes to the
		// superclass.
		if (item.getItemId() == 2){
			// Write the spread as XML to external storage
			Session session = AppState.session;
			Spread saved = spread;
			FileOutputStream stream;
			try {
				// The file is a fixed test3.xml at the external storage root; an IOException here
				// is logged and leaves stream null.
				File file = new File(Environment.getExternalStorageDirectory() + "/test3.xml");
				file.createNewFile();
				stream = new FileOutputStream(file);
			} catch (IOException ex) {
				ActivityUtils.logException(session, "saveSpreadXmlSD", ex);
				stream = null;
			}
			XmlSerializer serializer = Xml.newSerializer();
			try {
				serializer.setOutput(stream, "UTF-8");
				serializer.startDocument(null, true);
				serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
				serializer.startTag(null, "spread");
				if (saved.title != null) {
					serializer.attribute(null, "title", saved.title);
				}
				if (saved.resource != null) {
					serializer.attribute(null, "resource", saved.resource);
				}
				if (saved.iconResource > 0) {
					serializer.attribute(null, "iconResource", "" + saved.iconResource);
				}
				serializer.attribute(null, "showLabels", saved.showLabels ? "true" : "false");
				serializer.attribute(null, "cardSize", "" + saved.cardSize);
				// The spread description is written as text directly inside the spread element,
				// before its card children, which gives that element mixed content.
				if (saved.description != null) {
					serializer.text(saved.description);
				}
				// Each card becomes a card element with position, x, y, rotation and an optional
				// title as attributes, and its description as text.
				for (CardData card : (List<CardData>) saved.getCards()) {
					serializer.startTag(null, "card");
					serializer.attribute(null, "position", "" + card.position);
					if (card.title != null) {
						serializer.attribute(null, "title", card.title);
					}
					serializer.attribute(null, "x", "" + card.x);
					serializer.attribute(null, "y", "" + card.y);
					serializer.attribute(null, "rotation", "" + card.rotation);
					if (card.description != null) {
						serializer.text(card.description);
					}
					serializer.endTag(null, "card");
				}
				serializer.endTag(null, "spread");
				serializer.endDocument();
				serializer.flush();
				stream.close();
				Toast.makeText(this, "Spread XML saved", Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				ActivityUtils.logException(session, "saveSpreadXmlSD", ex);
				try {
					if (stream != null) stream.close();
				} catch (IOException closeEx) {
				}
			}
			result = true;
		} else {
			// Handle item selection
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// The menu is rebuilt each time it is prepared: id 2 saves the XML, and id 777 (Help) goes
		// to the superclass handler.
		menu.clear();
		menu.add(0,2,0,"Save to SD");
		menu.add(0,777,0,"Help").setIcon(android.R.drawable.ic_menu_help);

		return super.onPrepareOptionsMenu(menu);
	}



	/**
	 * The title falls back to "New Spread" when the spread has none. The session gets the current
	 * spread. layoutSpread returns the card views it built, and each one is made draggable and
	 * given the shared cardTouchListener.
	 */
	public final void refreshSpread() {

		if (spread.title == null) {
			titleView.setTitle("New Spread", null);
		} else {
			titleView.setTitle(spread.title, null);
		}

        AppState.session.updateSpread(spread);

        final List<SpreadCardView> cardViews = (List<SpreadCardView>) spreadLayout.layoutSpread(spread, this);

        for (SpreadCardView cardView : cardViews){
			cardView.setDraggable(true);
			cardView.setOnTouchListener(cardTouchListener);
        }
	}

	@Override
    public final void onViewClick(View v){
	}

    @Override
	protected void onSaveInstanceState(Bundle outState) {

		// An id above 0 means the spread already has a row, so it is updated; otherwise it is
		// inserted. The id stored afterwards is what onCreate uses to reload the spread.
		if (spread.id > 0){
			TarotDb.database.updateSpread(spread);
		}else {
			TarotDb.database.insertSpread(null,spread);
		}
		outState.putLong("spread",spread.id);

		super.onSaveInstanceState(outState);
    }

}
