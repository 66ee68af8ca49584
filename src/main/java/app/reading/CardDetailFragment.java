package app.reading;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hemisphere3.tarot.R;

import java.util.ArrayList;

import app.style.TarotCard;
import tarot.TarotApp;

/**
 * Shows a card's stored note with an Edit button. In showingForm mode it shows the note editor
 * built by createFormItems instead.
 */
public class CardDetailFragment extends BaseListFragment {

    public static final int ACTION_SAVE = 0;

    public TarotCard card;
    public CardTab tab;
    public String notes;

    public CardDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Check if there are notes for this card
        SQLiteDatabase db = TarotApp.database.getReadableDatabase();
        notes = TarotApp.database.getCardNote(db, card.id);
        // With no stored note the fragment starts in editor mode.
        if (notes == null) {
            showingForm = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // card and tab must be set here. restoreState reads both keys back, and a missing tab code
        // reads as 0, which fromCode rejects.
        outState.putInt("card_id", card.id);
        outState.putInt("card_text_page", tab.code);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        int cardId = savedInstanceState.getInt("card_id");
        card = TarotApp.repository.getCard(cardId);
        tab = CardTab.fromCode(savedInstanceState.getInt("card_text_page"));
    }

    @Override
    public final ArrayList<Item> createFormItems() {
        // Assemble list of notes
        ArrayList<Item> items = new ArrayList<>();
        // Add card notes input field and Save button
        items.add(new TextFieldRow("reading_notes", notes, R.string.edittext_card_notes_hint, 5));
        items.add(new EditorRowItem(R.string.button_save, new NoteActionListener(this, ACTION_SAVE)));
        return items;
    }

    @Override
    public final ArrayList<Item> createItems() {
        // Assemble list of notes
        getResources();
        ArrayList<Item> items = new ArrayList<>();
        if (notes != null) {
            items.add(new TextItem(notes));
        }
        // Action 1 is not ACTION_SAVE, so the listener switches to the editor.
        items.add(new EditorRowItem(R.string.button_edit, new NoteActionListener(this, 1)));
        items.add(new SpacerItem(5));
        return items;
    }

}
