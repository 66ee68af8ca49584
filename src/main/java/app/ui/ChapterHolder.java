/*
 * Holds a chapter row's text view and tints its divider with the current theme's divider color.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

import tarot.TarotApp;

public final class ChapterHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final View itemView;

    public ChapterHolder(View view) {
        super(view);
        itemView = view;
        titleView = view.findViewById(R.id.text_view);
        ImageView topDivider = view.findViewById(R.id.top_divider);
        ImageView divider = view.findViewById(R.id.divider);
        // Layouts without a divider view are allowed, and the tint is then skipped.
        if (divider != null) {
            divider.setBackgroundColor(TarotApp.currentTheme.dividerColor);
        }
    }
}
