/*
 * Caches a card row's image_view picture and text_view caption so that binding code can reach them
 * without repeating the findViewById lookups.
 */
package app.reading;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemisphere3.tarot.R;

public final class CardHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView text;

    public CardHolder(View itemView) {
        super(itemView);
        this.image = itemView.findViewById(R.id.image_view);
        this.text = itemView.findViewById(R.id.text_view);
    }

}
