/*
 * Hosts a ViewPager2 of pages from a MultiPagerAdapter for one spread and its reading, linked to
 * the activity's shared TabLayout. onCreateView sets the tab mode, attaches the tabs, applies the
 * theme and sets the overlay background. onSaveInstanceState and restoreState carry the spread by
 * its id and the reading as a Parcelable. The host activity must be a BaseActivity and implement
 * both View.OnClickListener and Action.
 */
package app.reading;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.style.Reading;
import app.style.Spread;
import app.ui.BaseActivity;
import app.ui.MultiPagerAdapter;
import tarot.TarotApp;
import ui.touch.Action;

public class SpreadPagerFragment extends TarotFragment {
    public static final int DEFAULT_TAB_MODE;
    public Spread spread;
    public Reading reading;
    public View topBuffer;
    public View bottomBuffer;
    public ViewPager2 viewPager;

    static {
        // Tabs scroll sideways rather than shrinking to fit.
        DEFAULT_TAB_MODE = TabLayout.MODE_SCROLLABLE;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The casts only check the context's types, and the results are not kept.
            final View.OnClickListener clickListener = (View.OnClickListener) context;
            final Action action = (Action) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement View.OnClickListener");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        super.onCreateView(inflater, container, savedState);
        final View layout = inflater.inflate(com.hemisphere3.tarot.R.layout.fragment_viewpager2, container, false);
        this.topBuffer = layout.findViewById(com.hemisphere3.tarot.R.id.top_buffer);
        this.bottomBuffer = layout.findViewById(com.hemisphere3.tarot.R.id.bottom_buffer);
        this.viewPager = layout.findViewById(com.hemisphere3.tarot.R.id.viewpager2);
        // The tab bar belongs to the activity, so its mode and tabs are set again each time this
        // view is made.
        final TabLayout tabLayout = ((BaseActivity) requireActivity()).tabLayout;
        final BaseActivity activity = (BaseActivity) requireActivity();
        tabLayout.setTabMode(SpreadPagerFragment.DEFAULT_TAB_MODE);
        final MultiPagerAdapter adapter = new MultiPagerAdapter(this, activity, 4);
        // In the tab titles below, every position other than 0 gets the reading notes title.
        this.viewPager.setAdapter(adapter);
        // Tab titles: the cards page, then the reading notes page.
        new TabLayoutMediator(activity.tabLayout, this.viewPager, (tab, position) ->
                tab.setText(position == 0 ? com.hemisphere3.tarot.R.string.tab_spread_cards : com.hemisphere3.tarot.R.string.tab_reading_notes)).attach();
        activity.applyTheme(false);
        layout.setBackgroundColor(TarotApp.currentTheme.overlayColor);
        return layout;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        // spread must be set before state is saved, because its id is read here.
        bundle.putInt("spread_id", this.spread.id);
        bundle.putParcelable("reading", this.reading);
    }

    @Override
    public final void restoreState(final Bundle bundle) {
        final int spreadId = bundle.getInt("spread_id", -1);
        // A missing key gives -1, which is passed to getSpread as is.
        this.spread = TarotApp.repository.getSpread(spreadId);
        this.reading = bundle.getParcelable("reading");
    }
}
