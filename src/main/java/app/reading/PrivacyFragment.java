/*
 * Builds the privacy policy list: an opening paragraph with no header, then five header-and-text
 * sections, then a closing 5-unit spacer. It uses the same strings as the privacy part of
 * LegalFragment but leaves out privacy_header_0.
 */
package app.reading;

import java.util.ArrayList;

/**
 * Lists the sections of the privacy policy.
 */
public class PrivacyFragment extends BaseListFragment {

    @Override
    public final ArrayList createItems() {
        ArrayList items = new ArrayList();

        TextItem text;

        // privacy_0 appears here without the header it has in LegalFragment.
        text = new TextItem(com.hemisphere3.tarot.R.string.privacy_0);
        items.add( text );

        EditorRowItem row;

        row = new EditorRowItem(com.hemisphere3.tarot.R.string.privacy_header_1);
        items.add(row);
        text = new TextItem(com.hemisphere3.tarot.R.string.privacy_1);
        items.add(text);

        row = new EditorRowItem(com.hemisphere3.tarot.R.string.privacy_header_2);
        items.add(row);
        text = new TextItem(com.hemisphere3.tarot.R.string.privacy_2);
        items.add(text);

        row = new EditorRowItem(com.hemisphere3.tarot.R.string.privacy_header_3);
        items.add(row);
        text = new TextItem(com.hemisphere3.tarot.R.string.privacy_3);
        items.add(text);

        row = new EditorRowItem(com.hemisphere3.tarot.R.string.privacy_header_4);
        items.add(row);
        text = new TextItem(com.hemisphere3.tarot.R.string.privacy_4);
        items.add(text);

        row = new EditorRowItem(com.hemisphere3.tarot.R.string.privacy_header_5);
        items.add(row);
        text = new TextItem(com.hemisphere3.tarot.R.string.privacy_5);
        items.add(text);

        // The trailing spacer leaves room below the last section.
        SpacerItem spacer = new SpacerItem(5);
        items.add( spacer );

        return items;
    }
}
