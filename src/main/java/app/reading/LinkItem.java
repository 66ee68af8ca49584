/*
 * Row of view type 8, bound into a NoteHolder, that shows a centred two-line link. Its text is
 * chosen by the enableAEWaite preference. Touches go through TextColorTouchListener to a
 * WaiteToggleListener built from the holder, this item and the preference value read at bind time.
 */
package app.reading;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hemisphere3.tarot.R;
import androidx.recyclerview.widget.RecyclerView;

import tarot.TarotApp;
import ui.touch.TextColorTouchListener;
import app.util.ScreenUtils;

public final class LinkItem extends Item {

    public LinkItem() {
        super(8);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holderParam) {

        NoteHolder holder = (NoteHolder) holderParam;

        TextView textView = holder.text;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Sets equal 5 dp margins above and below the text, converted to pixels.
        params.topMargin = params.bottomMargin = ScreenUtils.dpToPx(textView.getResources(), 5);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);

        textView.setGravity(Gravity.CENTER);
        textView.setLines(2);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(textView.getContext());
        // The preference counts as off when it has never been set.
        final boolean enabled = pref.getBoolean("enableAEWaite", false);

        if (enabled)
            textView.setText(R.string.artist_section_2_link_on);
        else
            textView.setText(R.string.artist_section_2_link_off);
        TarotApp.currentTheme.styleBodyText(textView);

        // The toggle listener gets the value read at this bind, not a live view of the preference.
        textView.setOnTouchListener(new TextColorTouchListener(new WaiteToggleListener(holder, this, enabled)));
    }
}
