package app.reading;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.style.Reading;
import app.style.Spread;
import app.ui.BaseActivity;
import app.ui.MultiPagerAdapter;
import tarot.TarotApp;
import ui.touch.Action;

/**
 * Hosts a 4-page ViewPager2 whose tabs live in the activity's tabLayout.
 */
public class SpreadPagerFragment extends BaseFragment {
    public static final int DEFAULT_TAB_MODE;
    public Spread spread;
    public Reading reading;
    public View topBuffer;
    public View bottomBuffer;
    public ViewPager2 viewPager;

    static {
        DEFAULT_TAB_MODE = 0;
    }

    @Override
    public final void D(final Context context) {
        super.D(context);
        try {
            // The casts only check that the host implements both View.OnClickListener and Action.
            // The results are not kept.
            final View.OnClickListener clickListener = (View.OnClickListener) context;
            final Action action = (Action) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement View.OnClickListener");
        }
    }

    @Override
    public final View F(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.F(layoutInflater, viewGroup, bundle);
        final View inflate = layoutInflater.inflate(com.hemisphere3.tarot.R.layout.fragment_viewpager2, viewGroup, false);
        this.topBuffer = inflate.findViewById(com.hemisphere3.tarot.R.id.top_buffer);
        this.bottomBuffer = inflate.findViewById(com.hemisphere3.tarot.R.id.bottom_buffer);
        this.viewPager = inflate.findViewById(com.hemisphere3.tarot.R.id.viewpager2);
        final TabLayout tabLayout = getBaseActivity().tabLayout;
        final BaseActivity baseActivity1 = getBaseActivity();
        // 0 is TabLayout.MODE_SCROLLABLE.
        tabLayout.setTabMode(SpreadPagerFragment.DEFAULT_TAB_MODE);
        final MultiPagerAdapter adapter = new MultiPagerAdapter(this, baseActivity1, 4);
        this.viewPager.setAdapter(adapter);
        new y6.l_2(baseActivity1.tabLayout, this.viewPager, new l0.b_2(11, this)).a();
        getBaseActivity().applyTheme(false);
        inflate.setBackgroundColor(TarotApp.currentTheme.overlayColor);
        return inflate;
    }

    @Override
    public final void I() {
        R = true;
    }

    @Override
    public final void L(final Bundle bundle) {
        // spread must be non-null when state is saved. The reading is stored as a Parcelable.
        bundle.putInt("spread_id", this.spread.id);
        bundle.putParcelable("reading", this.reading);
    }

    @Override
    public final void a0(final Bundle bundle) {
        // A missing id passes -1 straight to getSpread.
        final int int1 = bundle.getInt("spread_id", -1);
        this.spread = TarotApp.repository.getSpread(int1);
        this.reading = (Reading) bundle.getParcelable("reading");
    }
}
