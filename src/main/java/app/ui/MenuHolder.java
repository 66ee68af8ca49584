/*
 * Holds the views of one item_menu row, found by id once when the holder is built, so
 * ContentAdapter can bind More-menu rows without looking them up again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

public final class MenuHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final TextView textView;
    public final ImageView topDivider;
    public final ImageView divider;

    public MenuHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        textView = itemView.findViewById(R.id.text_view);
        topDivider = itemView.findViewById(R.id.top_divider);
        divider = itemView.findViewById(R.id.divider);
    }
}
