package app.reading;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ReadingCursor;
import app.util.ScreenUtils;
import ui.touch.Action;

/**
 * Shows saved readings from a loader with id 1. The host context must implement Action.
 */
public class ReadingListFragment extends BaseFragment implements c1.a_2 {

    public ReadingListAdapter adapter;
    public Action listener;
    public RecyclerView recyclerView;

    @Override
    public final void D(Context context) {
        super.D(context);
        try {
            // Fails on attach, not on first use, when the host lacks the interface.
            listener = (Action) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement HasTrigger");
        }
    }

    @Override
    public final View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.F(inflater, container, savedInstanceState);
        j7.b_2.d(this).N(this);
        View view = inflater.inflate(com.hemisphere3.tarot.R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView)view.findViewById(com.hemisphere3.tarot.R.id.recycler_view);
        adapter = new ReadingListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
        o();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setPadding(0, 0, 0, ScreenUtils.getBottomPadding(this.o()));
        j7.b_2.d(this).N(this);
        return view;
    }

    @Override
    public final void I() {
        R = true;
        // Drops the host reference so the detached fragment does not keep it.
        this.listener = null;
    }

    /**
     * Must run on the main thread and never while a loader is being created; both cases throw. The
     * existing loader with id 1, or null if none, is handed to lm.K before adapter.d() runs.
     */
    public final void restartLoader() {
        c1.d_2 lm = j7.b_2.d(this);
        c1.c_2 ls = lm.h;

        if (ls.d) {
            throw new IllegalStateException("Called while creating a loader");
        } else if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("restartLoader must be called on the main thread");
        } else {
            c1.b_2 info = (c1.b_2)ls.c.d(1, null);
            lm.K(this, info != null ? info.k(false) : null);
            adapter.d();
        }

    }

    @Override
    public final ReadingCursorLoader c() {
        // Id 1 must match the id looked up in restartLoader.
        return new ReadingCursorLoader(m(), 1);
    }

    @Override
    public final void h(Object o) {
        Cursor cursor = (Cursor) o;
        AbstractCursor oldCursor = adapter.cursor;

        // Only a different cursor closes the old one. Closing the same instance would invalidate
        // the cursor being installed.
        if (oldCursor != null && oldCursor != cursor) {
            oldCursor.close();
        }

        adapter.setCursor((ReadingCursor) cursor);
    }

    /**
     * On reset, close the cursor and clear the adapter so no row reads a closed cursor.
     */
    @Override
    public final void d() {
        AbstractCursor oldCursor = adapter.cursor;

        if (oldCursor != null) {
            oldCursor.close();
        }

        adapter.setCursor(null);
    }
}
