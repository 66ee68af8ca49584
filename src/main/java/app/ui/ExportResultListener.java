/*
 * Writes one of three CSV exports to a document the user picked through the activity's file
 * picker, chosen by kind: 0 writes one row per reading from queryReadings with its first card
 * only, 1 writes one wide row per reading from queryOtherReadings with up to sixteen cards, and
 * any other kind writes card notes of type 1 joined to their cards. Every branch takes the same
 * path: check the picker result, open the URI for writing, read from the shared TarotApp.database,
 * write a header and rows, flush and close, then toast the file name held on the ExportActivity.
 * Any exception is logged through ScreenUtils and ends the export without a toast.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.style.Reading;
import app.style.ReadingCard;
import app.style.TarotDatabaseHelper;
import app.util.ScreenUtils;

import com.zalverel.tarotcore.activity.ExportActivity;
import com.hemisphere3.tarot.R;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import app.cursor.ReadingCursor;
import com.opencsv.CSVWriter;
import tarot.TarotApp;

/**
 * Generic result listener for export actions.
 */
public final class ExportResultListener implements ActivityResultCallback<ActivityResult> {

    /**
     * Selects the export: 0 for the first-position readings, 1 for the multi-card readings and any
     * other value for the card notes; it is fixed for the listener's life, so one listener serves
     * one export.
     */
    public final int kind;

    /**
     * Supplies the content resolver, string resources, toast and the file names shown in the
     * success message.
     */
    public final ExportActivity activity;

    public ExportResultListener(ExportActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Runs when the file picker returns. If the user cancels or the result carries no URI, nothing
     * is written and no toast is shown. Otherwise the picked URI is opened in "w" mode, a header
     * row is written, and one CSV row follows per database row; a toast names the file once it is
     * written.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        // The three branches repeat the same picker, stream and close steps and differ only in the
        // query, the header and how a row is built.
        switch (kind) {
            case 0 -> {
                String msg;
                Uri uri;

                // A cancelled picker gives a result code other than RESULT_OK, so the branch falls
                // through silently.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The result data holds the URI of the file the user picked.
                    Intent resultData = result.getData();
                    if (resultData != null && resultData.getData() != null) {
                        uri = resultData.getData();

                        // The descriptor is closed however the block ends. Opening can return
                        // null; then nothing is written and no toast appears.
                        try (ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(uri, "w")) {
                            // The stream, the writer and the CSVWriter are layered on this one
                            // descriptor, so they all write to the picked document.
                            if (pfd != null) {
                                FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                                OutputStreamWriter writer= new OutputStreamWriter(fileOutputStream);
                                CSVWriter csvWriter = new CSVWriter(writer);
                                // The export only reads from the application-wide database helper.
                                SQLiteDatabase db = TarotApp.database.getReadableDatabase();

                                ReadingCursor cursor =
                                        TarotDatabaseHelper.queryReadings(db);

                                try {
                                    // The header has five columns, and each data row below has
                                    // five in the same order; the title column is filled from the
                                    // card's name and the number column from its id.
                                    csvWriter.writeNext(new String[]{"date", "number", "title", "reversed", "notes"});
                                    while (cursor.moveToNext()) {
                                        // getReading(true) builds the Reading for the cursor's
                                        // current row; only its first position is exported here,
                                        // so any further cards in the reading are left out of this
                                        // file.
                                        Reading reading = cursor.getReading(true);

                                        // The card id becomes text by string concatenation and the
                                        // reversed flag becomes the literal text true or false, so
                                        // card 13 drawn reversed is written as "13" and "true".
                                        ReadingCard readingCard = reading.getFirstPosition();
                                        csvWriter.writeNext(new String[]{reading.getDateString(), readingCard.card.id + "", readingCard.card.name,
                                                readingCard.reversed ? "true" : "false", reading.notes});
                                    }
                                } finally {
                                    // Closing in finally releases the cursor even when a row fails
                                    // to build or write; the exception still reaches the outer
                                    // catch.
                                    cursor.close();
                                }

                                // The CSVWriter is flushed before the writer closes so its
                                // buffered rows reach the file. The writer, stream and descriptor
                                // then close from innermost to outermost. An exception anywhere
                                // above only reaches the log, and no toast is shown.
                                csvWriter.flush();
                                writer.close();
                                fileOutputStream.close();
                                pfd.close();

                                // Runs only after every row was written and all streams closed,
                                // pairing a localized message with the activity's dayCardsFile
                                // name.
                                msg = activity.getString(R.string.day_card_export) + " " + activity.dayCardsFile;
                                activity.showToast(msg, Toast.LENGTH_LONG);
                            }

                        } catch (Exception e) {
                            // Failures in opening, querying, writing or closing all land here; the
                            // user sees no message and only the log receives the exception.
                            ScreenUtils.logError(activity, "exportNotes", e);
                        }
                    }
                }
            }
            // Kind 1 exports readings from queryOtherReadings, each as a single wide row listing
            // every card of its spread.
            case 1 -> {
                String msg;
                Uri uri;

                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The result data holds the URI of the file the user picked.
                    Intent resultData = result.getData();
                    if (resultData != null && resultData.getData() != null) {
                        uri = resultData.getData();

                        // The descriptor is closed however the block ends.
                        try (ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(uri, "w")) {
                            if (pfd != null) {
                                FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                                OutputStreamWriter writer= new OutputStreamWriter(fileOutputStream);
                                CSVWriter csvWriter = new CSVWriter(writer);
                                SQLiteDatabase db = TarotApp.database.getReadableDatabase();

                                ReadingCursor cursor =
                                        TarotDatabaseHelper.queryOtherReadings(db);

                                try {
                                    // Five reading columns plus four per card for sixteen cards
                                    // gives 5 + 16 × 4 = 69 columns, matching the row array below.
                                    csvWriter.writeNext(new String[]{"date", "spread", "title", "question", "notes",
                                            "position 1", "description 1", "card 1", "reversed 1",
                                            "position 2", "description 2", "card 2", "reversed 2",
                                            "position 3", "description 3", "card 3", "reversed 3",
                                            "position 4", "description 4", "card 4", "reversed 4",
                                            "position 5", "description 5", "card 5", "reversed 5",
                                            "position 6", "description 6", "card 6", "reversed 6",
                                            "position 7", "description 7", "card 7", "reversed 7",
                                            "position 8", "description 8", "card 8", "reversed 8",
                                            "position 9", "description 9", "card 9", "reversed 9",
                                            "position 10", "description 10", "card 10", "reversed 10",
                                            "position 11", "description 11", "card 11", "reversed 11",
                                            "position 12", "description 12", "card 12", "reversed 12",
                                            "position 13", "description 13", "card 13", "reversed 13",
                                            "position 14", "description 14", "card 14", "reversed 14",
                                            "position 15", "description 15", "card 15", "reversed 15",
                                            "position 16", "description 16", "card 16", "reversed 16"});
                                    while (cursor.moveToNext()) {
                                        Reading reading = cursor.getReading(true);

                                        // Sized to the header's 69 columns, which leaves room for
                                        // at most 16 cards; a reading with fewer cards leaves its
                                        // trailing entries null.
                                        String[] row = new String[69];
                                        row[0] = reading.getDateString();
                                        row[1] = reading.spread.name;
                                        row[2] = reading.customTitle;
                                        row[3] = reading.question;
                                        row[4] = reading.notes;

                                        // column starts after the five reading columns and advances by 4
                                        // per card: card 1 fills 5–8 and card 16 fills 65–68.
                                        int column = 5;
                                        // Cards are written in list order, so header card n is
                                        // reading.cards.get(n - 1); the position's name and label
                                        // fill the position and description columns.
                                        for (int i = 0; i < reading.cards.size(); i++) {
                                            ReadingCard readingCard = reading.cards.get(i);
                                            row[column++] = readingCard.position.name;
                                            row[column++] = readingCard.position.label;
                                            row[column++] = readingCard.card.name;
                                            row[column++] = readingCard.reversed ? "true" : "false";

                                        }
                                    // Each reading produces exactly one row, written after all of
                                    // its cards were placed.
                                    csvWriter.writeNext(row);
                                    }
                                } finally {
                                    cursor.close();
                                }

                                csvWriter.flush();
                                writer.close();
                                fileOutputStream.close();
                                pfd.close();

                                // Reports the readingsFile name once the wide export is complete.
                                msg = activity.getString(R.string.readings_export) + " " + activity.readingsFile;
                                activity.showToast(msg, Toast.LENGTH_LONG);
                            }

                        } catch (Exception e) {
                            ScreenUtils.logError(activity, "exportNotes", e);
                        }
                    }
                }
            }
            // Any kind other than 0 or 1 exports the card notes straight from SQL rather than
            // through a ReadingCursor.
            default -> {
                String msg;
                Uri uri;

                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The result data holds the URI of the file the user picked.
                    Intent resultData = result.getData();
                    if (resultData != null && resultData.getData() != null) {
                        uri = resultData.getData();

                        // The descriptor is closed however the block ends.
                        try (ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(uri, "w")) {
                            if (pfd != null) {
                                FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                                OutputStreamWriter writer= new OutputStreamWriter(fileOutputStream);
                                CSVWriter csvWriter = new CSVWriter(writer);
                                SQLiteDatabase db = TarotApp.database.getReadableDatabase();

                                // Joins card_note to card on card_id and keeps only notes whose
                                // type is 1, selecting the card id, title and note text to match
                                // the number, title and notes header. The plain JOIN is an inner
                                // join, so a card without a note of that type does not appear.
                                Cursor cursor = db.query("card_note JOIN card ON card_note.card_id = card._id",
                                        new String[]{"card._id", "card.title", "card_note.notes"},
                                        "card_note.type=?",
                                        new String[]{String.valueOf(1)}, null, null, null);

                                try {
                                    csvWriter.writeNext(new String[]{"number", "title", "notes"});
                                    while (cursor.moveToNext()) {
                                        // Each row is copied column by column as text, so its
                                        // length follows the query's three selected columns rather
                                        // than a fixed size.
                                        String[] row = new String[cursor.getColumnCount()];
                                        for (int i = 0; i < cursor.getColumnCount(); i++) {
                                            // getString returns the integer card id in its text
                                            // form, so id 22 is written as "22".
                                            row[i] = cursor.getString(i);
                                        }
                                        csvWriter.writeNext(row);
                                    }
                                } finally {
                                    cursor.close();
                                }

                                csvWriter.flush();
                                writer.close();
                                fileOutputStream.close();
                                pfd.close();

                                // Reports the notesFile name once the notes export is complete.
                                msg = activity.getString(R.string.notes_export) + " " + activity.notesFile;
                                activity.showToast(msg, Toast.LENGTH_LONG);
                            }

                        } catch (Exception e) {
                            ScreenUtils.logError(activity, "exportNotes", e);
                        }
                    }
                }
            }
        }
    }
}
