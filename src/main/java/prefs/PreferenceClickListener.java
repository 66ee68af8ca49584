package prefs;

import android.view.View;

import androidx.preference.PreferenceViewHolder;

/**
 * A tap on the title (mode 0) or on the time (mode 1) of a preference row counts as a tap on the
 * row, which opens the preference's dialog.
 */
public final class PreferenceClickListener implements View.OnClickListener {
    public final PreferenceViewHolder holder;
    public final int mode;

    public PreferenceClickListener(PreferenceViewHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        holder.itemView.performClick();
    }
}
