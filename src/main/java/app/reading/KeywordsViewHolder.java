/*
 * Holds the views of a keyword row: an image, a main text and a keywords text, each looked up by
 * id once when the holder is created. The root view is kept in a field named itemView, which hides
 * the field of the same name inherited from RecyclerView.ViewHolder.
 */
package app.reading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemisphere3.tarot.R;
import androidx.recyclerview.widget.RecyclerView;

public final class KeywordsViewHolder extends RecyclerView.ViewHolder {

    public final View itemView;
    public final ImageView image;
    public final TextView text;
    public final TextView keywordsText;

    public KeywordsViewHolder(View root) {
        super(root);

        this.itemView = root;
        image = root.findViewById(R.id.image_view);
        text = root.findViewById(R.id.text_view);
        keywordsText = root.findViewById(R.id.keywords_text_view);
    }
}
