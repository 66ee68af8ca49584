package app.reading;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.loader.content.AsyncTaskLoader;

import app.cursor.ReadingCursor;
import app.style.TarotDatabaseHelper;
import tarot.TarotApp;

/**
 * Loads the journal's saved readings: kind 0 the day cards (spread 2), any other kind the other
 * readings, newest first. The loader owns the cursors it delivers and closes the replaced one.
 */
public final class ReadingCursorLoader extends AsyncTaskLoader<Cursor> {

    public final int kind;
    public Cursor cursor;

    public ReadingCursorLoader(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    public Cursor loadInBackground() {
        SQLiteDatabase db = TarotApp.database.getReadableDatabase();
        ReadingCursor readings = kind == 0 ? TarotDatabaseHelper.queryReadings(db) : TarotDatabaseHelper.queryOtherReadings(db);
        // Fills the cursor window here, off the main thread.
        readings.getCount();
        return readings;
    }

    @Override
    public void deliverResult(Cursor data) {
        if (isReset()) {
            if (data != null) data.close();
            return;
        }
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) super.deliverResult(data);
        if (old != null && old != data && !old.isClosed()) old.close();
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) deliverResult(cursor);
        if (takeContentChanged() || cursor == null) forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        if (data != null && !data.isClosed()) data.close();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) cursor.close();
        cursor = null;
    }
}
