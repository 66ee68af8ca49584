/*
 * Caches a row's text_view TextView; TextItem binds its link rows through this holder.
 */
package app.reading;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

public final class PlainTextHolder extends RecyclerView.ViewHolder {

    public final TextView text;

    public PlainTextHolder(View itemView) {
        super(itemView);
        this.text = itemView.findViewById(R.id.text_view);
    }

}
