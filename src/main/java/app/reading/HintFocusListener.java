/*
 * Clears an edit text's hint while it has focus, and puts the row's hint resource back when focus
 * leaves, so the hint shows only on an unfocused field.
 */
package app.reading;

import android.view.View;

public final class HintFocusListener implements View.OnFocusChangeListener {
    public final TextFieldViewHolder holder;
    public final TextFieldRow row;

    public HintFocusListener(final TextFieldViewHolder holder, final TextFieldRow row) {
        this.holder = holder;
        this.row = row;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            this.holder.editText.setHint("");
        } else {
            this.holder.editText.setHint(this.row.hintRes);
        }
    }
}
