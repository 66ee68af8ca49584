package app.reading;

import app.cardview.AssociationTypeView;

/**
 * The AssociationTypeView is also the holder's root view.
 */
public final class AssociationViewHolder extends n1.i1_2
{
    public final AssociationTypeView associationView;

    public AssociationViewHolder(AssociationTypeView view) {
        super(view);
        associationView = view;
    }
}
