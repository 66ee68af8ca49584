package app.reading;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

/**
 * Takes the span size of each row from its item.
 */
public final class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final CardAssociationFragment fragment;

    public SectionSpanSizeLookup( CardAssociationFragment host ) {
        fragment = host;
    }

    @Override
    public final int getSpanSize( int position ) {
        List list = (List) fragment.adapter.data;
        // Every entry of fragment.adapter.data must be a SectionCell, or this cast throws
        // ClassCastException.
        SectionCell item = (SectionCell) list.get( position );
        return item.span;
    }
}
