/*
 * Handles the two buttons of CardDetailFragment's note rows. Saving writes the editor's text to
 * the card_note table and switches back to the read view; any other action switches to the editor.
 * Both paths drop the fragment's cached rows, so the next display rebuilds them from the
 * fragment's notes.
 */
package app.reading;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.style.TarotDatabaseHelper;
import app.ui.BaseActivity;
import app.util.ScreenUtils;
import tarot.TarotApp;

public final class NoteActionListener implements View.OnClickListener {

    public final int action;
    public final CardDetailFragment fragment;

    public NoteActionListener(CardDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // CardDetailFragment builds this listener with ACTION_SAVE for Save and 1 for Edit. Every
        // code except ACTION_SAVE opens the editor.
        switch (action) {
            case CardDetailFragment.ACTION_SAVE:
                // Get notes from edit text and save them in database
                EditText editText = (EditText) fragment.findViewByTag("reading_notes");
                // If the editor row cannot be found, the click does nothing and the form stays
                // open.
                if (editText != null) {
                    // The fragment's notes are set before the write, so the read view shows the
                    // typed text even when saving fails.
                    fragment.notes = editText.getText().toString();
                    SQLiteDatabase db = TarotApp.database.getWritableDatabase();
                    TarotDatabaseHelper database = TarotApp.database;
                    int cardId = fragment.card.id;
                    String notes = fragment.notes;
                    try {
                        ContentValues values = new ContentValues();
                        values.put("card_id", cardId);
                        values.put("type", 1);
                        values.put("notes", notes);
                        // Insert a new note or update the existing one
                        if (database.getCardNote(db, cardId) == null) {
                            db.insert("card_note", null, values);
                        } else {
                            db.update("card_note", values, "card_id=? AND type=?",
                                    new String[]{String.valueOf(cardId), String.valueOf(1)});
                        }
                    } catch (Exception e) {
                        // A failed write is logged, and the form still closes.
                        ScreenUtils.logError(database, "setCardNotes", e);
                    }
                    // Clear the cached items so the list is rebuilt
                    fragment.items = null;
                    fragment.setShowForm(false);
                    BaseActivity activity = (BaseActivity) fragment.getActivity();
                    // The keyboard is hidden only when some view holds focus, since that view
                    // supplies the window token.
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm =
                                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        }
                    }
                }
                break;
            default:
                // Dropping formItems makes the editor be rebuilt with the current notes text.
                fragment.formItems = null;
                fragment.setShowForm(true);
        }
    }

}
