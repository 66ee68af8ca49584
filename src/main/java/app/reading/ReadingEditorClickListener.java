/*
 * Handles the editor's two buttons: action 0 saves, and any other action opens the edit form.
 * Saving copies the title, question and notes fields, found by their tags, into the reading. It
 * then writes the reading to the database, drops the cached rows, returns to the read-only list,
 * hides the keyboard and notifies the editor's listener. Empty fields become null, and an empty
 * title falls back to the question.
 */
package app.reading;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.billing.AppUtils;
import app.ui.BaseActivity;
import tarot.TarotApp;

public final class ReadingEditorClickListener implements View.OnClickListener {
	public final int action;
	public final ReadingEditorFragment editor;

	public ReadingEditorClickListener(final ReadingEditorFragment editor, final int action) {
		this.action = action;
		this.editor = editor;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.action) {
			default: {
				// Drops the cached form rows before switching to the form.
				this.editor.formItems = null;
				this.editor.setShowForm(true);
				break;
			}
			case 0:
				titleAndQuestion: {
					// Special spreads have only a notes field (see createFormItems), so title and
					// question are skipped for them.
					if (this.editor.reading.isSpecialSpread()) {
						break titleAndQuestion;
					}

					final EditText questionField = (EditText) this.editor.findViewByTag("reading_question");
					if (questionField != null) {
						// Changed only when the field exists, and blank text is stored as null.
						this.editor.reading.question = questionField.getText().toString();
						if (this.editor.reading.question.isEmpty()) {
							this.editor.reading.question = null;
						}
					}
					final EditText editText2 = (EditText) this.editor.findViewByTag("reading_title");
					title: {
						if (editText2 == null) {
							break title;
						}

						// Compared before being overwritten, so upgradeShown is set only when the
						// title text differs from the saved one.
						if (!editText2.getText().toString().equals(this.editor.reading.customTitle)) {
							AppUtils.upgradeShown = true;
						}
						this.editor.reading.customTitle = editText2.getText().toString();
						if (!this.editor.reading.customTitle.isEmpty()) {
							break title;
						}

						// For example, title "" with question "Will it rain?" saves customTitle as
						// "Will it rain?". With no question, customTitle becomes null.
						this.editor.reading.customTitle = this.editor.reading.question;
					}
				}
				final EditText notesField = (EditText) this.editor.findViewByTag("reading_notes");
				if (notesField != null) {
					this.editor.reading.notes = notesField.getText().toString();
					if (this.editor.reading.notes.isEmpty()) {
						this.editor.reading.notes = null;
					}
				}
				TarotApp.database.saveReading(TarotApp.database.getWritableDatabase(), this.editor.reading);
				// Drops the cached read-only rows, so the saved values are not shown from stale
				// items.
				this.editor.items = null;
				this.editor.setShowForm(false);
				final BaseActivity activity = (BaseActivity) this.editor.requireActivity();
				// hideSoftInputFromWindow needs a window token, taken here from the focused view.
				// With nothing focused, the keyboard step is skipped.
				final View currentFocus = activity.getCurrentFocus();
				if (currentFocus != null) {
					final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputMethodManager != null) {
						inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
					}
				}
				if (this.editor.listener != null) {
					this.editor.listener.perform();
					break;
				}
				break;
		}
	}
}
