/*
 * Holds one text field row's input view and its layout for a BaseListFragment. At creation it
 * gives the field the fragment's scroll-on-focus listener and records the field as the fragment's
 * lastTextField.
 */
package app.reading;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hemisphere3.tarot.R;

public final class TextFieldViewHolder extends RecyclerView.ViewHolder {
    public final BaseListFragment fragment;
    public final TextInputEditText editText;
    public final TextInputLayout layout;


    public TextFieldViewHolder(final BaseListFragment fragment, final View view) {
        super(view);
        this.fragment = fragment;
        this.editText = view.findViewById(R.id.edit_text);
        // TextFieldRow sets its own focus listener when binding, which replaces this one.
        this.editText.setOnFocusChangeListener(fragment.scrollOnFocusListener);
        // lastTextField points at the most recently created holder's field.
        fragment.lastTextField = this.editText;
        this.layout = view.findViewById(R.id.edit_text_layout);
    }
}
