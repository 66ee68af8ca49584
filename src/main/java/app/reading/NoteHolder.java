/*
 * Keeps a row's text_view TextView together with the owning list fragment, which
 * WaiteToggleListener uses to reach that fragment's adapter.
 */
package app.reading;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hemisphere3.tarot.R;

public final class NoteHolder extends RecyclerView.ViewHolder {

    public final TextView text;
    public final BaseListFragment fragment;

    public NoteHolder(BaseListFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.text = itemView.findViewById(R.id.text_view);
    }

}
