/*
 * Pager adapter whose mode selects the page set: artist sections counted by
 * ViewTypeMapper.values(3), association grids from the repository's associationTypes, or label
 * detail pages from its labels. The count and the pages follow whatever lists TarotApp.repository
 * holds at the time of each call.
 */
package app.ui;

import app.reading.ArtistFragment;
import app.reading.AssociationGridFragment;
import app.reading.PageDetailFragment;
import app.style.Label;
import app.style.AssociationType;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import mapping.ViewTypeMapper;

import tarot.TarotApp;

public final class ReadingPagesAdapter extends FragmentStateAdapter {

    public final int mode;

    public ReadingPagesAdapter(FragmentActivity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    /**
     * This overwrites the shared repository list, so every other reader of associationTypes sees
     * this list too. Mode is fixed at 1.
     */
    public ReadingPagesAdapter(FragmentActivity activity, List associationTypes) {
        super(activity);
        // Mode 1 is forced because the list just stored is the one that mode 1 pages read.
        mode = 1;
        TarotApp.repository.associationTypes = associationTypes;
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                // There is one page per entry of the mapped array, and the entries themselves are
                // not read.
                return ViewTypeMapper.values(3).length;
            case 1:
                return TarotApp.repository.associationTypes.size();
            default:
                return TarotApp.repository.labels.size();
        }
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (mode) {
            case 0:
                ArtistFragment artistFragment = new ArtistFragment();
                // Sections are numbered from 1: position 0 becomes section 1 and position 2
                // becomes section 3.
                artistFragment.artistSection = position + 1;
                return artistFragment;
            case 1:
                // The pager only passes positions below getItemCount() for this same list.
                AssociationType associationType = (AssociationType) TarotApp.repository.associationTypes.get(position);
                AssociationGridFragment associationGridFragment = new AssociationGridFragment();
                associationGridFragment.association = associationType;
                return associationGridFragment;
            default:
                // Any mode other than 0 and 1 uses labels, indexed the same way getItemCount
                // counts them.
                Label label = (Label) TarotApp.repository.labels.get(position);
                PageDetailFragment pageDetailFragment = new PageDetailFragment();
                pageDetailFragment.page = label;
                return pageDetailFragment;
        }
    }
}
