/*
 * Lists spreads in a vertical RecyclerView through a SpreadCardAdapter built with this fragment.
 * With no category set, the rows are the favourite spreads read from the database each time the
 * view is created. Otherwise they are the category's own spreads list. items is assigned before
 * the adapter is built.
 */
package app.reading;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.style.SpreadCategory;
import app.style.TarotDatabaseHelper;
import tarot.TarotApp;
import app.util.ScreenUtils;

import java.util.ArrayList;

/**
 * List of spreads: the favourite spreads, or the spreads of a category.
 */
public class RecyclerFragment extends TarotFragment {

    /**
     * Null selects the favourites list, and any other value lists that category's spreads; it must
     * be set before the view is created.
     */
    public SpreadCategory category;

    public ArrayList items;
    public SpreadCardAdapter adapter;

    // Fragment Methods
    //--------------------------------------------------------------------------

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        super.onCreateView(inflater, parent, savedState);

        View root = inflater.inflate(com.hemisphere3.tarot.R.layout.fragment_recyclerview, parent, false);

        // Favourites are queried again on every view creation, so a spread added or removed
        // elsewhere shows up when the view is rebuilt.
        if (category == null) {
            SQLiteDatabase database = TarotApp.openReadableDatabase();
            items = TarotDatabaseHelper.querySpreadFavourites(database);
        } else items = category.spreads;

        // Built only after items has been assigned above.
        adapter = new SpreadCardAdapter(this);

        RecyclerView recyclerView = root.findViewById(com.hemisphere3.tarot.R.id.recycler_view);

        // Setup List Item UI
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Bottom padding the height of the navigation bar keeps the last row from sitting under
        // that bar.
        recyclerView.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(requireContext()));

        return root;
    }
}
