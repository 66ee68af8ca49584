/*
 * Shows personal cards for a stored birth date, plus a daily card section that starts hidden.
 * onCreate reads the birth date from the default shared preferences; a stored year above 0 fills
 * the fields and shows the cards at once, otherwise the fields default to today. Dialog id 0 is a
 * date picker opened on those fields, whose chosen date goes to BirthdateSetListener. Tapping a
 * card shows a popup, and selecting one opens the full card.
 */
package com.zalverel.tarotapp.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalverel.tarotapp.view.CardsListView;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.activity.TarotActivity;
import com.zalverel.tarotcore.view.CardPopup;
import com.zalverel.tarotcore.view.SpreadListener;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotData;
import com.zalverel.tarotdb.model.Card;
import com.zalverel.tarotdb.model.CardData;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonalActivity extends TarotActivity implements SpreadListener {
    /**
     * The month is zero-based, as Calendar and DatePickerDialog both use it.
     */
    int birthYear;
    int birthMonth;
    int birthDay;
	
	private TextView birthDateText;
	private CardsListView personalCardsView;
	
	private TextView dateText;
	private CardsListView personalDayCardsView;

	private ViewGroup personalDayCards;
	
    private DatePickerDialog.OnDateSetListener birthDateListener = new BirthdateSetListener(this);
    
	/**
	 * The birth fields must be set first, and the cards come from fixed deck positions 1 and 6, so
	 * the date chosen here only changes the displayed text.
	 */
	final void showPersonalCards() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(birthYear, birthMonth, birthDay);
        Date birth = calendar.getTime();
        
        String text = "Birthdate: " + TarotData.dateFormat.format(birth);
        birthDateText.setText(text);
        
        List<CardData> cardData = new ArrayList<CardData>();
        
        Card card = TarotData.deck.getCard(1);
        CardData entry = new CardData();
        entry.card = card;
        entry.title = "Personal Card";
        entry.description = "Your personality card signifies yer personality.";
        cardData.add(entry);

        card = TarotData.deck.getCard(6);
        entry = new CardData();
        entry.card = card;
        entry.title = "Numerology Card";
        entry.description = "Your personality card signifies yer numbers.";
        cardData.add(entry);

        // setCards discards the earlier rows, so calling this again after a new date replaces the
        // list rather than adding to it.
        personalCardsView.setCards(cardData);
	}

	@Override
	public final void onViewClick(View v) {
		CardPopup.show(v);
	}

	@Override
	public final void onCardSelected(CardData cardData) {
		AppState.showCard(this, cardData.card);
	}
	
	@Override
	public final void onSpreadChanged() {
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.personal_cards);
        
        TitleView title = (TitleView) findViewById(R.id.title_view);
        title.setTitle("Your Personal Cards", null);
        
        personalCardsView = (CardsListView) findViewById(R.id.personal_cards_view);
        personalCardsView.setCardListener(this);
        
        birthDateText = (TextView) findViewById(R.id.birth_date_text);
	    
	    Button dateButton = (Button) findViewById(R.id.birth_date_button);
	    dateButton.setOnClickListener(new BirthdateButtonClickListener(this));
        
        // Daily Card Stuff
        
        personalDayCards = (ViewGroup) findViewById(R.id.personal_day_cards);
    	personalDayCardsView = (CardsListView) findViewById(R.id.personal_day_cards_view);
    	personalDayCardsView.setCardListener(this);
    	
    	dateText = (TextView) findViewById(R.id.date_text);
    	
    	Button dayButton = (Button)findViewById(R.id.date_button);
    	dayButton.setOnClickListener(new DateButtonClickListener(this));
    	
    	// hide results
    	personalDayCards.setVisibility(View.GONE);
    	
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	
    	// 0 is the default when nothing is stored, so any year above 0 counts as a saved birth
    	// date.
    	int year = prefs.getInt("birthYearPref", 0);
    	if ( year > 0 ) {
    		birthYear = year;
    		// The month and day are read only when a year exists; they fall back to 0 if missing.
    		birthMonth = prefs.getInt("birthMonthPref", 0);
    		birthDay = prefs.getInt("birthDayPref", 0);
    		showPersonalCards();
    	} else {
            // get the current date
            Calendar today = Calendar.getInstance();
            // Today's date gives the picker a starting value without showing any cards.
            birthYear = today.get(Calendar.YEAR);
            birthMonth = today.get(Calendar.MONTH);
            birthDay = today.get(Calendar.DAY_OF_MONTH);
    	}

    	applyBackground();
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than 0 returns null.
		DatePickerDialog dialog = null;
		
		switch(id) {
		
		case 0:
			// The picker opens on the current birth fields, which are either the saved date or
			// today.
			dialog = new DatePickerDialog(this, birthDateListener, birthYear, birthMonth, birthDay);
			break;
		}

		return dialog;
	}
}
