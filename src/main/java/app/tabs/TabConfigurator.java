/*
 * Supplies tab titles for a TabLayoutMediator, which calls onConfigureTab once per tab with that
 * tab's position. kind, fixed at construction, picks where the title for a position comes from.
 * Every branch except kind 5 casts host to the screen type it expects and reads a per-position
 * list, cursor or lookup from it. Kind 5 ignores host and reads the shared repository.
 */
package app.tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hemisphere3.tarot.R;

import app.reading.CardPagerFragment;
import app.style.Association;
import app.style.SpreadCategory;
import app.style.AssociationType;
import tarot.TarotApp;

import com.zalverel.tarotcore.activity.ArtistActivity;
import com.zalverel.tarotcore.activity.CardGridListActivity;
import com.zalverel.tarotcore.activity.ReadingPagerActivity;
import com.zalverel.tarotcore.activity.SpreadDescriptionActivity;
import com.zalverel.tarotcore.activity.SpreadListPagerActivity;

/**
 * Tab titles for the pagers, chosen by kind; host must be of the type the kind names. 3 artist
 * sections (ArtistActivity), 4 associations (CardGridListActivity), 5 association types
 * (AssociationTypePagerActivity), 6 saved readings (ReadingPagerActivity), 7 spreads
 * (SpreadDescriptionActivity), 8 spread categories (SpreadListPagerActivity), 10 card text tabs
 * (CardPagerFragment).
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final int kind;
    public final Object host;

    public TabConfigurator(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Each branch casts host without checking, so a host that does not match kind fails with a
        // ClassCastException when the first tab is configured.
        switch (kind) {
            case 3: {
                // position indexes this array directly, so the pager using kind 3 may have at most
                // three pages.
                int[] titles = {R.string.artist_section_1_header, R.string.artist_section_2_header, R.string.artist_section_3_header};
                tab.setText(((ArtistActivity) host).getString(titles[position]));
                break;
            }
            case 4:
                tab.setText(((Association) ((CardGridListActivity) host).schemaOptions.get(position)).title);
                break;
            case 5:
                tab.setText(((AssociationType) TarotApp.repository.associationTypes.get(position)).title);
                break;
            case 6: {
                ReadingPagerActivity activity = (ReadingPagerActivity) host;
                // This moves the activity's own cursor rather than a copy, so after each tab is
                // configured the cursor is left on that tab's row for any other reader of
                // activity.cursor.
                activity.cursor.moveToPosition(position);
                tab.setText(activity.cursor.getReading(false).getDateString());
                break;
            }
            case 7:
                tab.setText(((SpreadDescriptionActivity) host).getSpreadAt(position).name);
                break;
            case 8: {
                SpreadCategory category = ((SpreadListPagerActivity) host).getSpreadAt(position);
                // getSpreadAt gives null for the favourites page.
                if (category == null) tab.setText(R.string.spread_favorites);
                else tab.setText(category.name);
                break;
            }
            // Kind 10 and every value not listed above end up here, so host must then be a
            // CardPagerFragment.
            default: {
                CardPagerFragment fragment = (CardPagerFragment) host;
                tab.setText(fragment.tabTypes.get(position).titleRes);
                break;
            }
        }
    }
}
