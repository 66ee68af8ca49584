/*
 * Holds the views of one card row, looked up once by id when the holder is built so that binding
 * does not search the tree again. The reversed label is styled from TarotApp.currentTheme at
 * construction, so a later theme change only shows in holders created after it.
 */
package app.reading;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemisphere3.tarot.R;
import tarot.TarotApp;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final TextView positionTitle;
    public final TextView positionDescription;
    public final TextView cardTitle;
    public final TextView cardReversed;
    public final TextView cardKeywords;
    public final ImageView divider;

    public CardViewHolder( View view ) {
        super(view);

        positionTitle = view.findViewById( R.id.position_title );
        positionDescription = view.findViewById( R.id.position_description );
        cardTitle = view.findViewById( R.id.card_title );
        cardReversed = view.findViewById( R.id.card_reversed );
        // styleLabel runs before setTextColor, so the accent colour set on the next line wins over
        // any text colour the label style applies.
        TarotApp.currentTheme.styleLabel( cardReversed );
        cardReversed.setTextColor( TarotApp.currentTheme.accentColor );
        cardKeywords = view.findViewById( R.id.card_keywords );
        imageView = view.findViewById( R.id.image_view );
        divider = view.findViewById( R.id.divider );
    }
}
