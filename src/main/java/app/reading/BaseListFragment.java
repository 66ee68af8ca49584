package app.reading;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.ContentAdapter;
import app.util.ScreenUtils;

/**
 * Shows one of two lazily built item lists, and showingForm picks which one the adapter sees.
 */
public abstract class BaseListFragment extends TarotFragment {

    public List formItems;
    public View rootView;
    public List items;
    public RecyclerView recyclerView;
    public ContentAdapter adapter;
    public TextInputEditText lastTextField;
    public View.OnClickListener clickListener;
    public boolean showingForm;
    public boolean hasBottomInset;
    public boolean hasTopInset;
    public int scrollOffsetDp;
    public HashMap viewsByTag;

    public final View.OnFocusChangeListener scrollOnFocusListener;

    public BaseListFragment() {
        this.showingForm = false;
        this.hasBottomInset = true;
        this.hasTopInset = true;
        this.scrollOffsetDp = 40;
        // A field that gains focus is scrolled into view.
        this.scrollOnFocusListener = (field, hasFocus) -> {
            if (hasFocus) scrollToField(field);
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The click listener is only set when the host context implements OnClickListener, so it
        // may stay null. onDetach() clears it again.
        if (context instanceof View.OnClickListener) {
            this.clickListener = (View.OnClickListener) context;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        int paddingTop = this.recyclerView.getPaddingTop();
        int paddingLeft = this.recyclerView.getPaddingLeft();
        int paddingRight = this.recyclerView.getPaddingRight();
        // The layout's top padding is kept only if hasTopInset is set. Subclasses must change that
        // flag before calling super.onCreateView().
        int top = this.hasTopInset ? paddingTop : 0;
        // The bottom padding always clears the navigation bar, plus 50 dp more when hasBottomInset
        // is set. For example, a 48 px bar at 2x density gives 148 px.
        int bottom = ScreenUtils.getNavigationBarHeight(this.getContext());
        if (this.hasBottomInset) {
            bottom += ScreenUtils.dpToPx(this.getResources(), 50);
        }

        // The left and right padding keep their layout values.
        this.recyclerView.setPadding(paddingLeft, top, paddingRight, bottom);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        this.adapter = new ContentAdapter(3, this);
        this.recyclerView.setAdapter(this.adapter);
        // added straight to the recycler view's item touch listener list
        this.recyclerView.addOnItemTouchListener(new BottomTapTouchListener(this));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.clickListener = null;
    }

    public ArrayList createFormItems() {
        return new ArrayList();
    }

    public ArrayList createItems() {
        return new ArrayList();
    }

    /**
     * Returns null when the map has not been set or the tag is absent.
     */
    public final View findViewByTag(String tag) {
        return this.viewsByTag != null ? (View)this.viewsByTag.get(tag) : null;
    }

    /**
     * Each list is built on first use and then cached. A list is only rebuilt after its field is
     * set back to null.
     */
    public final List getItems() {
        if (this.showingForm) {
            if (this.formItems == null) {
                this.formItems = this.createFormItems();
            }

            return this.formItems;
        } else {
            if (this.items == null) {
                this.items = this.createItems();
            }

            return this.items;
        }
    }

    /**
     * The adapter is notified before the layout listener goes on. Every call with true adds one
     * more global layout listener.
     */
    public final void setShowForm(boolean showForm) {
        this.showingForm = showForm;
        this.adapter.notifyDataSetChanged();
        if (this.showingForm) {
            this.rootView = this.recyclerView.getRootView();
            // After the edit rows are laid out, the focused field is scrolled into view once.
            this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (lastTextField != null && lastTextField.hasFocus()) scrollToField(lastTextField);
                }
            });
        }

    }

    /**
     * Scrolls the row that holds field to scrollOffsetDp dp below the top of the list.
     */
    public final void scrollToField(View field) {
        RecyclerView.ViewHolder holder = this.recyclerView.findContainingViewHolder(field);
        if (holder != null) {
            ((LinearLayoutManager) this.recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(holder.getAdapterPosition(), ScreenUtils.dpToPx(this.getResources(), this.scrollOffsetDp));
        }
    }
}
