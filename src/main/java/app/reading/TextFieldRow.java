package app.reading;

import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import app.style.ThemeStyler;
import tarot.TarotApp;

/**
 * An editable text row. key becomes the view tag and the key in fragment.viewsByTag, which is how
 * the save listener finds the field.
 */
public final class TextFieldRow extends Item {
    public final int hintRes;
    public final String key;
    public final int lines;
    public int maxLength;
    public boolean imeNext;
    public final String value;

    public TextFieldRow(final String key, final String value, final int hintRes, final int lines) {
        super(6);
        this.imeNext = false;
        this.maxLength = 0;
        this.key = key;
        this.value = value;
        this.hintRes = hintRes;
        this.lines = lines;
    }

    @Override
    public final void bindViewHolder(final RecyclerView.ViewHolder viewHolder) {
        final TextFieldViewHolder holder = (TextFieldViewHolder) viewHolder;
        final String value = this.value;
        final TextInputEditText editText = holder.editText;
        editText.setText(value);
        final String key = this.key;
        editText.setTag(key);
        final BaseListFragment fragment = holder.fragment;
        final String string = fragment.getResources().getString(this.hintRes);
        final SpannableString text = new SpannableString(string);
        final int scaledTextSize = TarotApp.currentTheme.scaledTextSize(fragment.requireContext(), TarotApp.currentTheme.textSizeSubtitle);
        // The hint size is given in dp (true). 33 is SPAN_EXCLUSIVE_EXCLUSIVE over the whole hint.
        text.setSpan(new AbsoluteSizeSpan(scaledTextSize, true), 0, string.length(), 33);
        editText.setHint(text);
        // 5 is IME_ACTION_NEXT and 6 is IME_ACTION_DONE.
        if (this.imeNext) {
            editText.setImeOptions(5);
        } else {
            editText.setImeOptions(6);
        }
        if (fragment.viewsByTag == null) {
            fragment.viewsByTag = new HashMap<>();
        }
        fragment.viewsByTag.put(key, editText);
        TarotApp.currentTheme.styleInputField(editText, false);
        final int lines = this.lines;
        if (lines > 1) {
            editText.setLines(lines);
            // 131073 is TYPE_CLASS_TEXT (1) | TYPE_TEXT_FLAG_MULTI_LINE (131072). 1 alone is
            // single-line text.
            editText.setInputType(131073);
            editText.setVerticalScrollBarEnabled(true);
            editText.setMovementMethod(new ScrollingMovementMethod());
        } else {
            editText.setSingleLine();
            editText.setInputType(1);
        }
        // A maxLength of 0 means no length filter is set.
        if (this.maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        }
        // A view keeps one focus listener, so this replaces the one set in TextFieldViewHolder.
        editText.setOnFocusChangeListener(new HintFocusListener(holder, this));
        final ThemeStyler currentTheme = TarotApp.currentTheme;
        // -16842908 is "not state_focused". Both states get the same colour: -1 is opaque white in
        // dark mode and -16777216 is opaque black otherwise.
        final int[][] states = {new int[]{-16842908}, new int[]{16842908}};
        int[] colors;
        if (currentTheme.darkMode) {
            colors = new int[]{-1, -1};
        } else {
            colors = new int[]{-16777216, -16777216};
        }
        final ColorStateList list = new ColorStateList(states, colors);
        holder.layout.setEndIconTintList(list);
    }
}
