/*
 * Keeps references to the header row's image and two text views, found once when the holder is
 * created so binding does not search the layout again.
 */
package app.reading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemisphere3.tarot.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Header row with an image, body text and a separate header text.
 */
public final class AssociationHeaderHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView text;
    public final TextView headerText;

    public AssociationHeaderHolder(View view) {
        super(view);

        // The inflated layout must contain these ids, or findViewById leaves the field null.
        image = view.findViewById(R.id.image_view);
        text = view.findViewById(R.id.text_view);
        headerText = view.findViewById(R.id.header_text);
    }
}
