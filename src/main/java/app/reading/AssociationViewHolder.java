/*
 * Wraps an AssociationTypeView as a RecyclerView holder, so the adapter's bind step reaches that
 * view directly through associationView.
 */
package app.reading;

import androidx.recyclerview.widget.RecyclerView;

import app.cardview.AssociationTypeView;

public final class AssociationViewHolder extends RecyclerView.ViewHolder
{
    public final AssociationTypeView associationView;

    public AssociationViewHolder(AssociationTypeView view) {
        super(view);
        associationView = view;
    }
}
