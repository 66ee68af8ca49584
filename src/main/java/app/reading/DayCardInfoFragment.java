/*
 * Builds an empty-state list of four items: a centered header, a theme-dependent image, a text and
 * a spacer. dayCardMode chooses the day-card strings with a 5-unit spacer; otherwise the readings
 * strings are used with a 10-unit spacer. The mode is saved and restored so it survives
 * recreation.
 */
package app.reading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import tarot.TarotApp;

public class DayCardInfoFragment extends BaseListFragment {

    // whether the empty state describes day cards or readings
    public boolean dayCardMode = false;

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedState ) {
        // This only delegates to the base class; the override exists just to make the method
        // final.
        return super.onCreateView(inflater, container, savedState);
    }

    @Override
    public final ArrayList createItems() {
        getResources();
        ArrayList items = new ArrayList();

        // start with a blurb
        EditorRowItem row;
        ImageItem image;
        TextItem text;

        // A dark theme uses day_card_info and a light theme uses day_card_info_light; both modes
        // use the same image.
        int imageRes = TarotApp.currentTheme.darkMode ? com.hemisphere3.tarot.R.drawable.day_card_info : com.hemisphere3.tarot.R.drawable.day_card_info_light;

        if ( dayCardMode ) {
            row = new EditorRowItem( com.hemisphere3.tarot.R.string.empty_daycard_header );
            row.centered = true;
            items.add( row );

            image = new ImageItem( imageRes, 100, 100, 20, 20 );
            items.add( image );

            text = new TextItem( com.hemisphere3.tarot.R.string.empty_daycard_text );
            items.add( text );

            SpacerItem spacer = new SpacerItem(5);
            items.add( spacer );
        } else {
            row = new EditorRowItem(com.hemisphere3.tarot.R.string.empty_readings_header);
            row.centered = true;
            items.add(row);

            image = new ImageItem( imageRes, 100, 100, 20, 20 );
            items.add( image );

            text = new TextItem( com.hemisphere3.tarot.R.string.empty_readings_text );
            items.add( text );

            SpacerItem spacer = new SpacerItem(10);
            items.add( spacer );

        }
        return items;
    }

    @Override
    public final void onSaveInstanceState( Bundle outState ) {
        outState.putBoolean( "day_cards", dayCardMode );
    }

    /**
     * Restores the mode from the saved state
     */
    @Override
    public final void restoreState(Bundle state ) {
        // A missing key gives false, which selects the readings text.
        dayCardMode = state.getBoolean("day_cards");
    }
}
