/*
 * Shows a saved reading either as read-only rows or as an edit form, both built as item lists from
 * the same Reading. The read-only list holds the title, date, question and notes where present,
 * plus an edit button. The form holds text fields whose tags the save listener reads back. A
 * reading with no notes opens straight into the form. listener is set only when the attached
 * context implements Action and is cleared on detach, so it may be null.
 */
package app.reading;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.style.Reading;
import ui.touch.Action;
import ui.touch.ItemHolder;

/**
 * createItems builds the read-only rows and createFormItems builds the edit form.
 * setShowForm(true) switches to the form. reading must be set through setItem before the view
 * is created.
 */
public class ReadingEditorFragment extends BaseListFragment implements ItemHolder {
    public Action listener;
    public Reading reading;


    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // A context that is not an Action is accepted here, and listener stays null.
        if (context instanceof Action) {
            this.listener = (Action) context;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        final View view = super.onCreateView(inflater, container, savedState);
        // For example, a reading saved with an empty notes field has null notes, so it reopens in
        // edit mode.
        if (this.reading.notes == null) {
            this.setShowForm(true);
        }
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final void setItem(final Reading reading) {
        this.reading = reading;
    }

    @Override
    public final ArrayList createFormItems() {
        final ArrayList<Item> list = new ArrayList<>();
        list.add(new EditorRowItem(this.reading.getDateString()));
        if (this.reading.isSpecialSpread()) {
            // Special spreads get only the notes field, 8 lines tall.
            list.add(new TextFieldRow("reading_notes", this.reading.notes, com.hemisphere3.tarot.R.string.edittext_daycard_notes_hint, 8));
        } else {
            // The tags must match those read by ReadingEditorClickListener. The title is capped
            // at 30 characters, and Next moves focus on to the question.
            final TextFieldRow titleRow = new TextFieldRow("reading_title", this.reading.customTitle, com.hemisphere3.tarot.R.string.edittext_title_hint, 1);
            titleRow.imeNext = true;
            titleRow.maxLength = 30;
            list.add(titleRow);
            final TextFieldRow questionRow = new TextFieldRow("reading_question", this.reading.question, com.hemisphere3.tarot.R.string.edittext_question_hint, 3);
            questionRow.imeNext = true;
            list.add(questionRow);
            list.add(new TextFieldRow("reading_notes", this.reading.notes, com.hemisphere3.tarot.R.string.edittext_notes_hint, 5));
        }
        // Built through the View.OnClickListener constructor, so the button is not centered.
        // Action 0 saves the fields above.
        list.add(new EditorRowItem(com.hemisphere3.tarot.R.string.button_save, new ReadingEditorClickListener(this, 0)));
        return list;
    }

    @Override
    public final ArrayList createItems() {
        final ArrayList<Item> list = new ArrayList<>();
        // The question and notes each get a label row then a text row, and are left out when null.
        list.add(new EditorRowItem(this.reading.getTitle()));
        list.add(new EditorRowItem(this.reading.getDateString()));
        if (this.reading.question != null) {
            list.add(new EditorRowItem(com.hemisphere3.tarot.R.string.label_question));
            list.add(new TextItem(this.reading.question));
        }
        if (this.reading.notes != null) {
            list.add(new EditorRowItem(com.hemisphere3.tarot.R.string.label_notes));
            list.add(new TextItem(this.reading.notes));
        }
        list.add(new EditorRowItem(com.hemisphere3.tarot.R.string.button_edit, new ReadingEditorClickListener(this, 1)));
        list.add(new SpacerItem(5));
        return list;
    }

    @Override
    public final Reading getItem() {
        return this.reading;
    }

}
