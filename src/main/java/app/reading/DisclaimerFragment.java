package app.reading;

import java.util.ArrayList;

public class DisclaimerFragment extends BaseListFragment {

    @Override
    public final ArrayList createItems() {

        ArrayList<Item> items = new ArrayList();

        items.add(new EditorRowItem(com.hemisphere3.tarot.R.string.legal_disclaimer));
        items.add(new TextItem(com.hemisphere3.tarot.R.string.legal_disclaimer_1));
        items.add(new TextItem(com.hemisphere3.tarot.R.string.legal_disclaimer_2));
        items.add(new TextItem(com.hemisphere3.tarot.R.string.legal_disclaimer_3));
        items.add(new SpacerItem(5));

        items.add(new EditorRowItem(com.hemisphere3.tarot.R.string.copyright));
        items.add(new TextItem(com.hemisphere3.tarot.R.string.copyright_1));
        items.add(new TextItem(com.hemisphere3.tarot.R.string.copyright_2));
        items.add(new SpacerItem(5));

        return items;
    }
}
