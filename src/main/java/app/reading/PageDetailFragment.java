package app.reading;

import android.os.Bundle;

import java.util.ArrayList;

import app.style.Label;
import tarot.TarotApp;

/**
 * Shows the text of a single information page.
 */
public class PageDetailFragment extends BaseListFragment {
    // the page being shown
    public Label page;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // only the page id is saved; the page itself is looked up again in restoreState
        outState.putInt( "page", page.id );
    }

    @Override
    public final void restoreState( Bundle state ) {
        // A missing key reads as 0.
        int id = state.getInt("page");

        // now find the associated page from the repository
        page = null;
        for( Object entry : TarotApp.repository.labels ) {
            Label label = (Label) entry;
            // Linear scan, so the first page with a matching id wins.
            if ( label.id == id ) {
                page = label;
                break;
            }
        }
    }

    @Override
    public final ArrayList createItems() {
        ArrayList items = new ArrayList();

        Label infoPage = page;
        TextItem text;

        text = new TextItem( infoPage.body );
        items.add( text );

        return items;
    }


}
