package app.reading;

import java.util.List;

/**
 * Takes the span size of each row from its item.
 */
public final class ListItemAdapter extends n1.v_2 {

    public final CardAssociationFragment fragment;

    public ListItemAdapter( CardAssociationFragment host ) {
        fragment = host;
    }

    @Override
    public final int c( int position ) {
        List list = (List) fragment.adapter.items;
        // Every entry of fragment.adapter.items must be a SpreadPosition, or this cast throws
        // ClassCastException.
        SpreadPosition item = (SpreadPosition) list.get( position );
        return item.position;
    }
}
