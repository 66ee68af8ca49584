/*
 * Base of list rows: each row carries a fixed view type and binds itself into a holder of that
 * type.
 */
package app.reading;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Item {

    public final int viewType;

    public Item(int viewType) {
        this.viewType = viewType;
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder);
}
