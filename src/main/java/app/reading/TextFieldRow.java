/*
 * A text input row of the editor form. bindViewHolder fills the holder's field with the stored
 * value, tags it with key and registers it in the fragment's viewsByTag map under that key. It
 * then styles the field: a hint sized to the theme's subtitle text, a Next or Done keyboard
 * action, multi-line or single-line input, an optional length limit, a hint that hides on focus,
 * and an end icon tinted for the theme. The key is the tag the save listener uses to find the
 * field again.
 */
package app.reading;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import app.style.ThemeStyler;
import tarot.TarotApp;

public final class TextFieldRow extends Item {
    public final int hintRes;
    public final String key;
    public final int lines;
    /**
     * 0 means no limit; only a positive value adds a LengthFilter.
     */
    public int maxLength;
    /**
     * True shows the Next keyboard action, which moves focus to the following field; false shows
     * Done.
     */
    public boolean imeNext;
    /**
     * The text put into the field on each bind. Edits are not written back to this value.
     */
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
        final TextInputEditText editText = holder.editText;
        // Each bind, including on a recycled holder, resets the text to value.
        editText.setText(value);
        editText.setTag(key);
        final BaseListFragment fragment = holder.fragment;
        final String hint = fragment.getResources().getString(this.hintRes);
        final SpannableString styledHint = new SpannableString(hint);
        final int scaledTextSize = TarotApp.currentTheme.scaledTextSize(fragment.requireContext(), TarotApp.currentTheme.textSizeSubtitle);
        // The hint size is given in dp (true), over the whole hint.
        styledHint.setSpan(new AbsoluteSizeSpan(scaledTextSize, true), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(styledHint);
        if (this.imeNext) {
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        // The map is created on first use and keyed by tag, so a later row with the same key
        // replaces the earlier field.
        if (fragment.viewsByTag == null) {
            fragment.viewsByTag = new HashMap<>();
        }
        fragment.viewsByTag.put(key, editText);
        TarotApp.currentTheme.styleInputField(editText, false);
        // For example, notes with 5 lines get a 5-line field that scrolls inside itself, while the
        // title's single line stays on one line.
        if (lines > 1) {
            editText.setLines(lines);
            // TYPE_CLASS_TEXT alone is single-line text.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setVerticalScrollBarEnabled(true);
            editText.setMovementMethod(new ScrollingMovementMethod());
        } else {
            editText.setSingleLine();
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (this.maxLength > 0) {
            // Replaces any filters already on the field; for example, maxLength 30 stops input at
            // 30 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        }
        // A view holds a single focus listener, so this replaces the scroll-on-focus listener that
        // TextFieldViewHolder set.
        editText.setOnFocusChangeListener(new HintFocusListener(holder, this));
        final ThemeStyler currentTheme = TarotApp.currentTheme;
        // Not focused and focused. Both states get the same colour: opaque white in dark mode and
        // opaque black otherwise.
        final int[][] states = {new int[]{-android.R.attr.state_focused}, new int[]{android.R.attr.state_focused}};
        int[] colors;
        if (currentTheme.darkMode) {
            colors = new int[]{Color.WHITE, Color.WHITE};
        } else {
            colors = new int[]{Color.BLACK, Color.BLACK};
        }
        final ColorStateList iconTint = new ColorStateList(states, colors);
        holder.layout.setEndIconTintList(iconTint);
    }
}
