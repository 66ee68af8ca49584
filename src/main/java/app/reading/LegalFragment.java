package app.reading;

import java.util.ArrayList;

/**
 * This talks about the copyright information as well as any
 * terms of service type stuff.
 */
public class LegalFragment extends BaseListFragment {

    @Override
    public final ArrayList createItems() {
        ArrayList items = new ArrayList();

        EditorRowItem row = new EditorRowItem(com.hemisphere3.tarot.R.string.legal_disclaimer);
        items.add(row);

        TextItem text;

        text = new TextItem(com.hemisphere3.tarot.R.string.legal_disclaimer_1);
        items.add( text );
        text = new TextItem(com.hemisphere3.tarot.R.string.legal_disclaimer_2);
        items.add( text );
        text = new TextItem(com.hemisphere3.tarot.R.string.legal_disclaimer_3);
        items.add( text );

        SpacerItem spacer = new SpacerItem(5);
        items.add( spacer );

        row = new EditorRowItem(com.hemisphere3.tarot.R.string.copyright);
        items.add(row);

        text = new TextItem(com.hemisphere3.tarot.R.string.copyright_1);
        items.add( text );

        text = new TextItem(com.hemisphere3.tarot.R.string.copyright_2);
        items.add( text );

        // The larger 10-unit spacer sits before the privacy sections begin.
        spacer = new SpacerItem(10);
        items.add( spacer );

        // These privacy strings are shared with PrivacyFragment, so any text change shows in both
        // places; here privacy_0 gets its own header, but it does not in PrivacyFragment.
        row = new EditorRowItem(com.hemisphere3.tarot.R.string.privacy_header_0);
        items.add(row);
        text = new TextItem(com.hemisphere3.tarot.R.string.privacy_0);
        items.add(text);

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

        return items;
    }
}
