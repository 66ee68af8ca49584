/*
 * Lists saved readings from a cursor loaded with loader id 1, shown in a vertical RecyclerView
 * through ReadingListAdapter. The loader callbacks hand each new cursor to the adapter and close
 * the one it replaces, so only the adapter's current cursor stays open. restartLoader reloads the
 * list after a change, such as a deletion from a long press. The attached context must implement
 * Action, or attaching throws.
 */
package app.reading;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cursor.ReadingCursor;
import app.util.ScreenUtils;
import ui.touch.Action;

public class ReadingListFragment extends TarotFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public ReadingListAdapter adapter;
    public Action listener;
    public RecyclerView recyclerView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (Action) context;
        } catch (ClassCastException e) {
            // Rethrown with the context named in the message. listener is set only when the cast
            // succeeds.
            throw new ClassCastException(context.toString() + " must implement HasTrigger");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LoaderManager.getInstance(this).initLoader(1, null, this);
        View view = inflater.inflate(com.hemisphere3.tarot.R.layout.fragment_recyclerview, container, false);
        recyclerView = view.findViewById(com.hemisphere3.tarot.R.id.recycler_view);
        adapter = new ReadingListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Bottom padding equal to the navigation bar height lets the last row scroll clear of the
        // bar.
        recyclerView.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(getContext()));
        LoaderManager.getInstance(this).initLoader(1, null, this);
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Reloads the list from the database (id 1, as in onCreateLoader).
     */
    public final void restartLoader() {
        LoaderManager.getInstance(this).restartLoader(1, null, this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Id 1 must match the id used in restartLoader.
        return new ReadingCursorLoader(getActivity(), 1);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        AbstractCursor oldCursor = adapter.cursor;

        // The old cursor is closed unless the loader handed back the same object, which the
        // adapter still uses.
        if (oldCursor != null && oldCursor != cursor) {
            oldCursor.close();
        }

        adapter.setCursor((ReadingCursor) cursor);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        AbstractCursor oldCursor = adapter.cursor;

        // On reset the old cursor is closed and the adapter is left with no cursor.
        if (oldCursor != null) {
            oldCursor.close();
        }

        adapter.setCursor(null);
    }
}
