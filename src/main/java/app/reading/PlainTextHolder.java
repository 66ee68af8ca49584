package app.reading;

import android.view.View;
import android.widget.TextView;

import com.hemisphere3.tarot.R;

/**
 * Caches text_view for rows bound by TextItem kind 1.
 */
public final class PlainTextHolder extends n1.i1_2 {

    public final TextView text;

    public PlainTextHolder(View itemView) {
        super(itemView);
        this.text = itemView.findViewById(R.id.text_view);
    }

}
