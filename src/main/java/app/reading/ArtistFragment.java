/*
 * Fills the reading list with one of three artist sections, chosen by artistSection, and drops the
 * top padding that BaseListFragment would otherwise keep. The section survives recreation as a
 * ViewTypeMapper ordinal, which onSaveInstanceState() writes under "artist" and restoreState()
 * turns back into artistSection.
 */
package app.reading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hemisphere3.tarot.R;

import java.util.ArrayList;

import mapping.ViewTypeMapper;

public class ArtistFragment extends BaseListFragment {

    public int artistSection;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must be cleared before super.onCreateView(), which reads it when it sets the top padding.
        this.hasTopInset = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The section is saved as its ordinal and mapped back in restoreState().
        outState.putInt("artist", ViewTypeMapper.ordinal(this.artistSection));
    }

    @Override
    public final void restoreState(Bundle savedState) {
        // With no saved value, the -1 default leaves artistSection unchanged; a saved ordinal of 2
        // becomes artistSection 3.
        int ordinal = savedState.getInt("artist", -1);
        if (ordinal >= 0) {
            this.artistSection = ordinal + 1;
        }

    }

    @Override
    public final ArrayList createItems() {
        ArrayList list = new ArrayList();
        // An ordinal outside 0 to 2 matches no case, so the list comes back empty.
        switch (ViewTypeMapper.ordinal(this.artistSection)) {
            case 0:
                // Scaling 226 and 392 by 0.8 and truncating gives 180 and 313.
                list.add(new ImageItem(R.drawable.tarot_01, (int) (226 * 0.8F), (int) (392 * 0.8F), 20, 20));
                list.add(new EditorRowItem(R.string.artist_section_1_header));
                list.add(new TextItem(R.string.artist_section_1_text));
                break;
            case 1:
                list.add(new ImageItem(R.drawable.artist_waite, 280, 280, 20, 20));
                list.add(new EditorRowItem(R.string.artist_section_2_header));
                list.add(new TextItem(R.string.artist_section_2_text));
                // Only the second section adds a spacer of 5 and a link item after its text.
                list.add(new SpacerItem(5));
                list.add(new LinkItem());
                break;
            case 2:
                list.add(new ImageItem(R.drawable.artist_smith, 280, 280, 20, 20));
                list.add(new EditorRowItem(R.string.artist_section_3_header));
                list.add(new TextItem(R.string.artist_section_3_text));
        }

        return list;
    }
}
