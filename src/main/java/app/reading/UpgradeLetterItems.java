/*
 * Builds the rows of an upgrade letter screen: a spacer as tall as the status bar, a centered
 * header, eight letter paragraphs followed by spacers, two centered links, and a closing spacer.
 * Only the sixth paragraph depends on the billing tier: the grandfather text when the billing
 * helper's callback is GTPRO, and the offer text otherwise. Both links use FinishClickListener
 * with this fragment, told apart by the argument 0 or 1.
 */
package app.reading;

import com.hemisphere3.tarot.R;

import java.util.ArrayList;

import app.billing.AppUtils;
import app.billing.OfferTier;
import app.util.ScreenUtils;

public class UpgradeLetterItems extends BaseListFragment
{
    @Override
    public final ArrayList createItems() {
        ArrayList items = new ArrayList<>();

        // The status bar height comes in pixels and is converted to dp before it is passed to
        // SpacerItem.
        int topPadding = ScreenUtils.getStatusBarHeight(requireActivity());
        int topPaddingDp = ScreenUtils.pxToDp(getResources(), topPadding);
        items.add(new SpacerItem(topPaddingDp));
        EditorRowItem header = new EditorRowItem(R.string.upgrade_header);
        header.centered = true;
        items.add(header);

        // Any callback other than GTPRO, including null, takes the offer branch.
        boolean gtPro = AppUtils.billingHelper.callback == OfferTier.GTPRO;

        if (gtPro) {
            items.add(new TextItem(R.string.letter_1));
            items.add(new TextItem(R.string.letter_2));
            items.add(new TextItem(R.string.letter_3));
            items.add(new TextItem(R.string.letter_4));
            items.add(new TextItem(R.string.letter_5));
            // Paragraph six goes through formatMarkup, while the other paragraphs pass a resource
            // id.
            String paragraphSix = getResources().getString(R.string.letter_6_grandfather);
            items.add(new TextItem(ScreenUtils.formatMarkup(paragraphSix)));
            items.add(new TextItem(R.string.letter_7));
            items.add(new SpacerItem(2));
            items.add(new TextItem(R.string.letter_8));
            items.add(new SpacerItem(2));
        }
        else {
            items.add(new TextItem(R.string.letter_1));
            items.add(new TextItem(R.string.letter_2));
            items.add(new TextItem(R.string.letter_3));
            items.add(new TextItem(R.string.letter_4));
            items.add(new TextItem(R.string.letter_5));
            String paragraphSix = getResources().getString(R.string.letter_6_offer);
            items.add(new TextItem(ScreenUtils.formatMarkup(paragraphSix)));
            items.add(new TextItem(R.string.letter_7));
            items.add(new SpacerItem(2));
            items.add(new TextItem(R.string.letter_8));
            items.add(new SpacerItem(2));
        }

        // The two links differ only in their text and in the 0 or 1 passed to FinishClickListener.
        TextItem linkStart = new TextItem(R.string.letter_link_start, new FinishClickListener(this, 0));
        linkStart.centered = true;
        items.add(linkStart);
        TextItem linkHome = new TextItem(R.string.letter_link_home, new FinishClickListener(this, 1));
        linkHome.centered = true;
        items.add(linkHome);

        items.add(new SpacerItem(10));

        return items;
    }

}
