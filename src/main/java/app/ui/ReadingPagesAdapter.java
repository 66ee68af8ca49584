package app.ui;

import app.reading.ArtistFragment;
import app.reading.AssociationGridFragment;
import app.reading.PageDetailFragment;
import app.style.Label;
import app.style.SpreadDefinition;

import com.google.android.gms.internal.ads.bt0;

import java.util.List;

import mapping.ViewTypeMapper;

import tarot.TarotApp;

/**
 * Pages come from one source picked by mode: 0 uses ViewTypeMapper.values(3), 1 uses the spread
 * definitions, and any other value uses the repository labels.
 */
public final class ReadingPagesAdapter extends androidx.viewpager2.adapter.e_2 {

    public final int mode;

    public ReadingPagesAdapter(androidx.fragment.app.e0_2 fragmentManager, int i) {
        super(fragmentManager);
        this.mode = i;
    }

    /**
     * This overwrites the shared repository list, so every other reader of spreadDefinitions sees
     * this list too. Mode is fixed at 1.
     */
    public ReadingPagesAdapter(androidx.fragment.app.e0_2 fragmentManager, List list) {
        super(fragmentManager);
        mode = 1;
        TarotApp.repository.spreadDefinitions = list;
    }

    @Override
    public final int a() {
        switch (mode) {
            case 0:
                return ViewTypeMapper.values(3).length;
            case 1:
                return TarotApp.repository.spreadDefinitions.size();
            default:
                return TarotApp.repository.labels.size();
        }
    }

    @Override
    public final androidx.fragment.app.b0_2 p(int i) {
        switch (mode) {
            case 0:
                ArtistFragment artistFragment = new ArtistFragment();
                artistFragment.artistSection = bt0.a(i);
                return artistFragment;
            case 1:
                // The pager only passes positions below a() for this same list.
                SpreadDefinition spreadDefinition = (SpreadDefinition) TarotApp.repository.spreadDefinitions.get(i);
                AssociationGridFragment associationGridFragment = new AssociationGridFragment();
                associationGridFragment.association = spreadDefinition;
                return associationGridFragment;
            default:
                Label label = (Label) TarotApp.repository.labels.get(i);
                PageDetailFragment pageDetailFragment = new PageDetailFragment();
                pageDetailFragment.page = label;
                return pageDetailFragment;
        }
    }
}
