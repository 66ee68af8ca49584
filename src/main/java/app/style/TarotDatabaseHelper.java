package app.style;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.ba;
import com.google.android.gms.internal.measurement.k8_2;

import core.MeasurementHost;

import schema.DbSchema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tarot.TarotApp;

import measurement.LocalMeasurementService;
import measurement.MeasurementConfig;
import measurement.MeasurementStore;

import state.OpenAttemptState;

import timing.SystemClockSource;

import app.cursor.AssociationTypeCursor;
import app.cursor.BookPageCursor;
import app.cursor.ReadingCursor;
import app.cursor.SpreadCursor;
import app.cursor.SpreadPackageCursor;

import app.util.ScreenUtils;
import app.util.SeedData;

/**
 * One helper class serves three SQLite files. variant selects which one, and it decides the type
 * of owner and how every callback behaves.
 */
public final class TarotDatabaseHelper extends SQLiteOpenHelper {

    public static TarotDatabaseHelper instance;
    // 0: tarot database, 1: measurement store, 2: local measurement store
    public final int variant;
    public final Object owner;

    /**
     * Measurement constructor. Version 1 means onUpgrade never runs. owner must be a
     * MeasurementStore for variant 1 and a LocalMeasurementService for any other variant except 0,
     * because the callbacks cast it that way.
     */
    public TarotDatabaseHelper(MeasurementHost owner, Context context, String name, int variant) {
        super(context, name, null, 1);
        this.variant = variant;
        this.owner = owner;
    }
    /**
     * Tarot constructor. owner is the Context, which loadSpreads, the add methods, onCreate and
     * onUpgrade cast back. Raising 1110 triggers onUpgrade, which reseeds the reference tables.
     */
    public TarotDatabaseHelper(Context context) {
        super(context, "tarot.db", null, 1110);
        this.variant = 0;
        this.owner = context;
    }

    public static ArrayList queryAssociations(SQLiteDatabase database, SpreadDefinition associationType) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = database.query(true, "association", null, "association_type_id=?", new String[]{String.valueOf(associationType.id)}, null, null, null, null);
        while (cursor.moveToNext()) {
            Association association = new Association();
            association.id = (int) cursor.getLong(cursor.getColumnIndex("_id"));
            association.lookup = cursor.getString(cursor.getColumnIndex("lookup"));
            association.title = cursor.getString(cursor.getColumnIndex("title"));
            association.resourceName = cursor.getString(cursor.getColumnIndex("resource"));
            association.description = cursor.getString(cursor.getColumnIndex("description"));
            association.associationType = associationType;
            arrayList.add(association);
        }
        cursor.close();
        return arrayList;
    }
    public final void addAssociation(SQLiteDatabase database, Association association) {
        try {
            ContentValues contentValues = new ContentValues();
            // associationType.id must already be set, by addAssociationType or
            // queryAssociationTypes.
            contentValues.put("association_type_id", Integer.valueOf(association.associationType.id));
            contentValues.put("lookup", association.lookup);
            contentValues.put("title", association.title);
            contentValues.put("resource", association.resourceName);
            contentValues.put("description", association.description);
            // insert returns -1 on failure, and that value is then stored as the id.
            association.id = (int) database.insert("association", null, contentValues);
            return;
        } catch (Exception exception) {
            ScreenUtils.logException(this, "addAssociation", exception);
            return;
        }
    } public static ArrayList queryBookPages(SQLiteDatabase database) {
        ArrayList arrayList = new ArrayList();
        BookPageCursor cursor = (BookPageCursor) database.queryWithFactory(BookPageCursor.FACTORY, true, "book_page", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Label label = new Label();
            label.id = cursor.getInt(cursor.getColumnIndex("_id"));
            label.title = cursor.getString(cursor.getColumnIndex("title"));
            label.body = cursor.getString(cursor.getColumnIndex("content"));
            arrayList.add(label);
        }
        return arrayList;
    }
    public static ArrayList querySpreadPackages(SQLiteDatabase database) {
        ArrayList arrayList = new ArrayList();
        SpreadPackageCursor cursor = (SpreadPackageCursor) database.queryWithFactory(SpreadPackageCursor.FACTORY, true, "spread_package", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            SpreadCategory category = new SpreadCategory();
            category.id = cursor.getInt(cursor.getColumnIndex("_id"));
            category.expanded = intToBoolean(cursor.getInt(cursor.getColumnIndex("visible"))).booleanValue();
            category.name = cursor.getString(cursor.getColumnIndex("lookup"));
            category.description = cursor.getString(cursor.getColumnIndex("title"));
            arrayList.add(category);
        }
        return arrayList;
    }
    public static ArrayList queryAssociationTypes(SQLiteDatabase database) {
        ArrayList arrayList = new ArrayList();
        AssociationTypeCursor cursor = (AssociationTypeCursor) database.queryWithFactory(AssociationTypeCursor.FACTORY, true, "association_type", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            SpreadDefinition spreadDefinition = new SpreadDefinition();
            spreadDefinition.id = cursor.getInt(cursor.getColumnIndex("_id"));
            spreadDefinition.name = cursor.getString(cursor.getColumnIndex("lookup"));
            spreadDefinition.key = cursor.getString(cursor.getColumnIndex("title"));
            spreadDefinition.layoutType = cursor.getInt(cursor.getColumnIndex("columns"));
            spreadDefinition.enabled = intToBoolean(cursor.getInt(cursor.getColumnIndex("useTheme"))).booleanValue();
            spreadDefinition.summary = cursor.getString(cursor.getColumnIndex("resource"));
            spreadDefinition.title = cursor.getString(cursor.getColumnIndex("description"));
            arrayList.add(spreadDefinition);
        }
        cursor.close();
        return arrayList;
    }
    // Stored as 1 = true, 2 or 0 = false; anything else maps to null
    public static Boolean intToBoolean(int value) {
        // Callers unbox with booleanValue(), so a stored value other than 0, 1 or 2 throws
        // NullPointerException there.
        Boolean bool = null;
        if (value == 1) {
            bool = Boolean.valueOf(true);
        } else if (value == 2) {
            bool = Boolean.valueOf(false);
        } else if (value == 0) {
            bool = Boolean.valueOf(false);
        }
        return bool;
    } public static ReadingCursor queryReadings(SQLiteDatabase database) {
        // Returns readings whose spread_id is 2, newest first. queryOtherReadings returns the
        // rest, so the two together cover every saved reading. deleteAllReadings relies on the
        // same split.
        return (ReadingCursor) database.queryWithFactory(ReadingCursor.FACTORY, true, "saved_spread", null, "spread_id=?", new String[] { "2" }, null, null, "timestamp DESC", null);
    }
    public static ArrayList querySpreadFavourites(SQLiteDatabase database) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = database.rawQuery("SELECT DISTINCT * FROM spread_favourite ORDER BY timestamp", null, null);
        while (cursor.moveToNext()) {
            int i = cursor.getColumnIndex("_id");
            // Rows are skipped when the result has no _id column. Favourites come back oldest
            // first by timestamp.
            if (i >= 0)
                arrayList.add(TarotApp.repository.findSpread(cursor.getInt(i)));
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Inverse of intToBoolean for true and false. null is stored as 0, which reads back as false,
     * not null.
     */
    public static int booleanToInt(Boolean value) {
        return (value != null) ? (value.booleanValue() ? 1 : 2) : 0;
    }

    public static ReadingCursor queryOtherReadings(SQLiteDatabase database) {
        return (ReadingCursor) database.queryWithFactory(
                ReadingCursor.FACTORY, true, "saved_spread", null, "spread_id!=?", new String[]{"2"}, null, null, "timestamp DESC", null
        );
    }

    public static void insertSpreadPackage(SQLiteDatabase database, SpreadCategory category) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("lookup", category.name);
        contentValues.put("title", category.description);
        contentValues.put("visible", Integer.valueOf(booleanToInt(Boolean.valueOf(category.expanded))));
        category.id = (int) database.insert("spread_package", null, contentValues);
    }

    public final ArrayList loadSpreads(SQLiteDatabase database, SpreadCategory category) {
        ArrayList spreads = new ArrayList();
        // Spreads come back in orderfield order and positions in position order. Each spread is
        // added to both category.spreads and the returned list, so loading the same category twice
        // adds its spreads to category.spreads twice.
        Cursor spreadCursor = database.queryWithFactory(SpreadCursor.FACTORY, true, "spread", null, "package_id=?", new String[]{String.valueOf(category.id)}, null, null, "orderfield", null);
        while (spreadCursor.moveToNext()) {
            Spread spread = new Spread();
            spread.id = spreadCursor.getInt(spreadCursor.getColumnIndex("_id"));
            spread.cardCount = spreadCursor.getInt(spreadCursor.getColumnIndex("orderfield"));
            spread.locked = intToBoolean(spreadCursor.getInt(spreadCursor.getColumnIndex("pro"))).booleanValue();
            spread.spreadType = spreadCursor.getInt(spreadCursor.getColumnIndex("card_size"));
            spread.name = spreadCursor.getString(spreadCursor.getColumnIndex("title"));
            spread.description = spreadCursor.getString(spreadCursor.getColumnIndex("description"));
            spread.showLabels = intToBoolean(spreadCursor.getInt(spreadCursor.getColumnIndex("use_reverse"))).booleanValue();
            spread.showNumbers = intToBoolean(spreadCursor.getInt(spreadCursor.getColumnIndex("use_majors_only"))).booleanValue();
            spread.layout = category;
            if (category.spreads == null)
                category.spreads = new ArrayList<>();
            category.spreads.add(spread);
            spreads.add(spread);
            // owner must be a Context, so only the variant 0 helper can load spreads.
            Resources resources = ((Context) this.owner).getResources();
            ArrayList positions = new ArrayList();
            Cursor positionCursor = database.query(true, "spread_card", null, "spread_id=?", new String[]{String.valueOf(spread.id)}, null, null, "position", null);
            while (positionCursor.moveToNext()) {
                SpreadPosition position = new SpreadPosition((Spread) spread);
                positionCursor.getInt(positionCursor.getColumnIndex("_id"));
                // Coordinates are stored in dp and converted to pixels here. addSpreadPosition
                // converts them back with pxToDp.
                position.x = ScreenUtils.dpToPx(resources, positionCursor.getInt(positionCursor.getColumnIndex("x")));
                position.y = ScreenUtils.dpToPx(resources, positionCursor.getInt(positionCursor.getColumnIndex("y")));
                position.layer = positionCursor.getInt(positionCursor.getColumnIndex("rotation"));
                position.id = positionCursor.getInt(positionCursor.getColumnIndex("position"));
                position.name = positionCursor.getString(positionCursor.getColumnIndex("title"));
                position.label = positionCursor.getString(positionCursor.getColumnIndex("description"));
                positions.add(position);
            }
            positionCursor.close();
            spread.positions = positions;
        }
        spreadCursor.close();
        return spreads;
    }

    // Copies legacy personal meanings into card notes
    public static void migratePersonalMeanings(SQLiteDatabase database) {
        Cursor cursor = database.query(true, "meaning", null, null, null, null, null, null, null);
        HashMap<Long, String> hashMap = new HashMap<>();
        while (cursor.moveToNext()) {
            long cardId = cursor.getLong(cursor.getColumnIndex("card_id"));
            String text = cursor.getString(cursor.getColumnIndex("text"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            // Matched case-insensitively. The map is keyed by card id, so when a card has several
            // personal rows the last one read wins and each card gets one note.
            if (type != null && type.equalsIgnoreCase("personal"))
                hashMap.put(cardId, text);
        }
        cursor.close();
        for (Map.Entry<Long, String> entry : hashMap.entrySet()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("card_id", entry.getKey());
            contentValues.put("type", Integer.valueOf(1));
            contentValues.put("notes", entry.getValue());
            database.insert("card_note", null, contentValues);
        }
    }

    // Converts saved reading timestamps from milliseconds to seconds
    public static void convertSavedSpreadTimestamps(SQLiteDatabase database) {
        Cursor cursor = database.query(true, "saved_spread", null, null, null, null, null, null, null);
        HashMap<Long, Long> hashMap = new HashMap<>();
        while (cursor.moveToNext()) {
            long readingId = cursor.getLong(cursor.getColumnIndex("_id"));
            long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            // Zero or negative timestamps are left as they are. Example: 1,500,000,000,123 ms
            // becomes 1,500,000,000 s, with the remainder truncated.
            if (timestamp > 0L)
                hashMap.put(Long.valueOf(readingId), Long.valueOf(timestamp / 1000L));
        }
        // All new values are collected and the cursor closed before updating, so the table is not
        // changed while it is being read.
        cursor.close();
        for (Map.Entry<Long, Long> entry : hashMap.entrySet()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("timestamp", entry.getValue());
            database.update("saved_spread", contentValues, "_id=?", new String[]{
                        String.valueOf(entry.getKey()) });
        }
    }

    public static void createBaseTables(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS association_type (_id INTEGER PRIMARY KEY, lookup TEXT, title TEXT, columns INTEGER, useTheme INTEGER, resource TEXT, description TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS association (_id INTEGER PRIMARY KEY, association_type_id INTEGER, lookup TEXT, title TEXT, resource TEXT, description TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS card (_id INTEGER PRIMARY KEY, section INTEGER, title TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS meaning (_id INTEGER PRIMARY KEY, card_id INTEGER, type TEXT, meaning TEXT);");
        database.execSQL("CREATE TABLE IF NOT EXISTS association_card (_id INTEGER PRIMARY KEY, card_id INTEGER, association_id INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS spread_package (_id INTEGER PRIMARY KEY, visible INTEGER, lookup TEXT, title TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS spread (_id INTEGER PRIMARY KEY, package_id INTEGER, orderfield INTEGER, pro INTEGER, card_size INTEGER, title TEXT, description TEXT, resource TEXT, use_reverse INTEGER, use_majors_only INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS spread_card (_id INTEGER PRIMARY KEY, spread_id INTEGER, x INTEGER, y INTEGER, rotation INTEGER, position INTEGER, title TEXT, description TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS book_page (_id INTEGER PRIMARY KEY, title TEXT, content TEXT)");
    }
    /**
     * Kept apart from the base tables because dropBaseTables never touches these, so this data
     * survives upgrades.
     */
    public static void createReadingTables(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS spread_favourite (_id INTEGER PRIMARY KEY, timestamp INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS saved_spread (_id INTEGER PRIMARY KEY, spread_id INTEGER, timestamp INTEGER, question TEXT, title TEXT, notes TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS saved_spread_card (_id INTEGER PRIMARY KEY, saved_spread_id INTEGER, position INTEGER, position_text TEXT, reverse INTEGER, card_id INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS card_note (_id INTEGER PRIMARY KEY, card_id INTEGER, type INTEGER, notes TEXT)");
    }

    public static void dropBaseTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS card");
        database.execSQL("DROP TABLE IF EXISTS meaning");
        database.execSQL("DROP TABLE IF EXISTS association_type");
        database.execSQL("DROP TABLE IF EXISTS association");
        database.execSQL("DROP TABLE IF EXISTS association_card");
        database.execSQL("DROP TABLE IF EXISTS spread_package");
        database.execSQL("DROP TABLE IF EXISTS spread");
        database.execSQL("DROP TABLE IF EXISTS spread_card");
        database.execSQL("DROP TABLE IF EXISTS book_page");
    }

    /**
     * Only called for databases older than version 1035.
     */
    public static void dropLegacyTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS plugin");
        database.execSQL("DROP TABLE IF EXISTS deck");
        database.execSQL("DROP TABLE IF EXISTS image");
        database.execSQL("DROP TABLE IF EXISTS spread_rule");
        database.execSQL("DROP TABLE IF EXISTS spread_artist");
        database.execSQL("DROP TABLE IF EXISTS theme_setting");
        database.execSQL("DROP TABLE IF EXISTS schema");
        database.execSQL("DROP TABLE IF EXISTS schema_option");
        database.execSQL("DROP TABLE IF EXISTS schema_card");
        database.execSQL("DROP TABLE IF EXISTS theme");
        database.execSQL("DROP TABLE IF EXISTS theme_variable");
        database.execSQL("DROP TABLE IF EXISTS card_of_day");
    }
    public final void addCard(SQLiteDatabase database, TarotCard card) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_id", Integer.valueOf(card.id));
            contentValues.put("section", Integer.valueOf(card.section.code));
            contentValues.put("title", card.name);
            database.insert("card", null, contentValues);
            Map<CardTextKind, String> texts = card.texts;
            for (CardTextKind kind : texts.keySet()) {
                String text = (String) texts.get(kind);
                contentValues = new ContentValues();
                contentValues.put("card_id", Integer.valueOf(card.id));
                contentValues.put("type", kind.key);
                contentValues.put("meaning", text);
                database.insert("meaning", null, contentValues);
            }
            // Association rows link by association.id, so each association must already have been
            // inserted by addAssociation to carry its id. The card's own _id is written explicitly
            // from card.id.
            ArrayList<Association> allCards = card.getAllCards();
            for (int j = 0; j < allCards.size(); j++) {
                Association association = allCards.get(j);
                ContentValues contentValues3 = new ContentValues();
                contentValues3.put("card_id", Integer.valueOf(card.id));
                contentValues3.put("association_id", Integer.valueOf(((Association) association).id));
                database.insert("association_card", null, contentValues3);
            }
        } catch (Exception exception) {
            ScreenUtils.logException(this, "addCard", exception);
        }
    }
    public final void addAssociationType(SQLiteDatabase database, SpreadDefinition spreadDefinition) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("lookup", spreadDefinition.name);
            contentValues.put("title", spreadDefinition.key);
            contentValues.put("columns", Integer.valueOf(spreadDefinition.layoutType));
            contentValues.put("useTheme", Integer.valueOf(booleanToInt(Boolean.valueOf(spreadDefinition.enabled))));
            contentValues.put("resource", spreadDefinition.summary);
            contentValues.put("description", spreadDefinition.title);
            spreadDefinition.id = (int) database.insert("association_type", null, contentValues);
            return;
        } catch (Exception exception) {
            ScreenUtils.logException(this, "addAssociationType", exception);
            return;
        }
        }
    public final int addSpread(SQLiteDatabase database, Spread spread) {
        int id = -1;
        try {
        ((Context) this.owner).getResources();
        ContentValues contentValues = new ContentValues();
        int spreadId = spread.id;
        // A positive id is written as _id; 0 or a negative id lets SQLite assign one. Returns -1
        // if the insert fails.
        if (spreadId > 0) {
            contentValues.put("_id", Integer.valueOf(spreadId));
        }
        contentValues.put("package_id", Integer.valueOf(spread.layout.id));
        contentValues.put("pro", Integer.valueOf(booleanToInt(Boolean.valueOf(spread.locked))));
        contentValues.put("orderfield", Integer.valueOf(spread.cardCount));
        contentValues.put("card_size", Integer.valueOf(spread.spreadType));
        contentValues.put("title", spread.name);
        contentValues.put("description", spread.description);
        contentValues.put("use_reverse", Integer.valueOf(booleanToInt(Boolean.valueOf(spread.showLabels))));
        contentValues.put("use_majors_only", Integer.valueOf(booleanToInt(Boolean.valueOf(spread.showNumbers))));
        id = (int) database.insert("spread", null, contentValues);
        spread.id = id;

        } catch(Exception e) {
            ScreenUtils.logException(this, "addSpread", e);
        }
        return id;}
    public final void addSpreadPosition(SQLiteDatabase database, SpreadPosition position) {
        try {
            Resources resources = ((Context) this.owner).getResources();

            ContentValues contentValues = new ContentValues();
            contentValues.put("spread_id", Integer.valueOf(position.spread.id));
            contentValues.put("x", Integer.valueOf(ScreenUtils.pxToDp(resources, position.x)));
            contentValues.put("y", Integer.valueOf(ScreenUtils.pxToDp(resources, position.y)));
            contentValues.put("rotation", Integer.valueOf(position.layer));
            contentValues.put("position", Integer.valueOf(position.id));
            contentValues.put("title", position.name);
            contentValues.put("description", position.label);
            database.insert("spread_card", null, contentValues);
            return;
        } catch (Exception exception) {
            ScreenUtils.logException(this, "addSpreadPosition", exception);
            return;
        }
    }
    public final String getCardNote(SQLiteDatabase database, int cardId) {
        String note = null;
        try {
            // Type 1 is the value migratePersonalMeanings writes. Only the first matching row is
            // read. Returns null when no row matches or the query fails.
            Cursor cursor = database.query(true, "card_note", null, "card_id=? AND type=?", new String[] {
                    String.valueOf(cardId), String.valueOf(1) }, null, null, null, null);
            if (cursor.moveToNext())
                note = cursor.getString(cursor.getColumnIndex("notes"));
            cursor.close();
            return note;
        } catch (Exception exc) {
            ScreenUtils.logException(this, "getCardNotes", exc);
            return note;
        }
    }
    public final int saveReading(SQLiteDatabase database, Reading reading) {
        // An id of -1 marks an unsaved reading. Updating an existing reading changes only
        // question, title and notes; its spread, timestamp and cards are never rewritten.
        if (reading.id != -1) {
            database.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("question", reading.question);
                contentValues.put("title", reading.customTitle);
                contentValues.put("notes", reading.notes);
                database.update("saved_spread", contentValues, "_id=?", new String[] { String.valueOf(reading.id) });
                database.setTransactionSuccessful();
            } catch (Exception exception) {
                ScreenUtils.logException(this, "updateReading", exception);
            } finally {
                database.endTransaction();
            }
        } else {
            database.beginTransaction();
            try {
                ContentValues readingValues = new ContentValues();
                readingValues.put("spread_id", Integer.valueOf(reading.spread.id));
                readingValues.put("timestamp", Long.valueOf(reading.timestamp));
                readingValues.put("question", reading.question);
                readingValues.put("title", reading.customTitle);
                readingValues.put("notes", reading.notes);
                // The new id must be assigned before the card rows, which reference it as
                // saved_spread_id.
                reading.id = (int)database.insert("saved_spread", null, readingValues);
                // position is the index in reading.cards and counts empty slots. For cards [A,
                // null, C], rows are written for positions 0 and 2 only.
                for (int i = 0; i < reading.cards.size(); i++) {
                    ReadingCard readingCard = (ReadingCard)reading.cards.get(i);
                    if (readingCard.card != null) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("saved_spread_id", Integer.valueOf(reading.id));
                        contentValues.put("position", Integer.valueOf(i));
                        contentValues.put("reverse", Integer.valueOf(booleanToInt(Boolean.valueOf(readingCard.reversed))));
                        contentValues.put("card_id", Integer.valueOf(readingCard.card.id));
                        database.insert("saved_spread_card", null, contentValues);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception exception) {
                ScreenUtils.logException(this, "saveReading", exception);
            } finally {
                database.endTransaction();
            }
        }
        return reading.id;
    }

    public final void deleteAllReadings(SQLiteDatabase database, boolean deleteBook) {
        try {
            database.beginTransaction();
            // The cursor must be read before the saved_spread rows are deleted, because it is how
            // the group's saved_spread_card rows are found. Child and parent deletes commit
            // together.
            Cursor cards = deleteBook ? queryReadings(database) : queryOtherReadings(database);
            while (cards.moveToNext()) {
                long readingId = cards.getLong(cards.getColumnIndex("_id"));
                database.delete("saved_spread_card", "saved_spread_id=?", new String[]{String.valueOf(readingId)});
            }
            cards.close();
            if (deleteBook)
                database.delete("saved_spread", "spread_id==?", new String[]{String.valueOf(2)});
            else
                database.delete("saved_spread", "spread_id!=?", new String[]{String.valueOf(2)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            ScreenUtils.logException(this, "deleteAllReadings", e);
        } finally {
            database.endTransaction();
        }
    }

    public final void deleteReading(SQLiteDatabase database, int readingId) {
        try {
            // Cards are deleted first, then the reading itself. Unlike deleteAllReadings, no
            // transaction is opened here, so each delete commits on its own.
            database.delete("saved_spread_card", "saved_spread_id=?", new String[]{String.valueOf(readingId)});
            database.delete("saved_spread", "_id=?", new String[]{String.valueOf(readingId)});
        } catch (Exception e) {
            ScreenUtils.logException(this, "deleteReading", e);
        }
    }

    
    @Override
    public final SQLiteDatabase getWritableDatabase() {

        switch (this.variant) {
            case 1: {
                MeasurementStore measurementStore = (MeasurementStore) owner;
                OpenAttemptState openAttemptState = measurementStore.openAttemptState;

                // Do not retry opening within an hour of a failed attempt
                boolean canOpen;
                // A lastFailedAt of 0 means no failure is recorded. Times come from
                // elapsedRealtime, which does not jump when the wall clock is changed.
                if (openAttemptState.lastFailedAt != 0) {
                    ((SystemClockSource) openAttemptState.clock).getClass();
                    // 3600000 ms is one hour. After a failure at elapsed 5,000,000 ms, calls are
                    // refused until 8,600,000 ms.
                    boolean recentlyFailed = SystemClock.elapsedRealtime() - openAttemptState.lastFailedAt < 3600000;
                    canOpen = !recentlyFailed;
                } else {
                    canOpen = true;
                }

                if (canOpen) {
                    try {
                        return super.getWritableDatabase();
                    } catch (SQLiteException e) {
                        // The failure time is recorded first. If the delete and reopen below also
                        // fail, the next hour of calls is refused without trying again.
                        OpenAttemptState failedAttemptState = measurementStore.openAttemptState;
                        ((SystemClockSource) failedAttemptState.clock).getClass();
                        failedAttemptState.lastFailedAt = SystemClock.elapsedRealtime();
                        measurementStore.getConfig().error.log("Opening the database failed, dropping and recreating it");
                        Context context = measurementStore.getContext();
                        if (context.getDatabasePath("google_app_measurement.db").delete()) {
                        } else {
                            measurementStore.getConfig().error.logWithValue("google_app_measurement.db", "Failed to delete corrupted db file");
                        }
                        // One retry on a freshly created file. Success clears the failure mark; a
                        // second failure is rethrown to the caller.
                        try {
                            SQLiteDatabase writableDatabase = super.getWritableDatabase();
                            measurementStore.openAttemptState.lastFailedAt = 0;
                            return writableDatabase;
                        } catch (SQLiteException e1) {
                            measurementStore.getConfig().error.logWithValue(e1, "Failed to open freshly created database");
                            throw e1;
                        }
                    }
                }
                // Reached only inside the one-hour window after a failure; the file is not
                // touched.
                throw new SQLiteException("Database open failed");
            }
            case 2:
                // The locked catch must stay ahead of the general SQLiteException catch, which
                // would otherwise take it. A locked database is rethrown and never deleted.
                try {
                    return super.getWritableDatabase();
                } catch (SQLiteDatabaseLockedException e) {
                    throw e;
                } catch (SQLiteException e) {
                    MeasurementHost localMeasurementService = (LocalMeasurementService) owner;
                    localMeasurementService.getConfig().error.log("Opening the local database failed, dropping and recreating it");
                    Context context2 = localMeasurementService.getContext();
                    if (context2.getDatabasePath("google_app_measurement_local.db").delete()) {
                    } else {
                        localMeasurementService.getConfig().error.logWithValue("google_app_measurement_local.db", "Failed to delete corrupted local db file");
                    }
                    try {
                        return super.getWritableDatabase();
                    } catch (SQLiteException e2) {
                        localMeasurementService.getConfig().error.logWithValue(e2, "Failed to open local database. Events will bypass local storage");
                        // Unlike variant 1, a second failure returns null instead of throwing, so
                        // callers of this variant must accept a null database. There is no
                        // cooldown here, so every call retries.
                        return null;
                    }
                }
        }

        // Variant 0 opens with no recovery; errors reach the caller unchanged.
        return super.getWritableDatabase();
    }
    @Override
    public final void onCreate(SQLiteDatabase db) {
        switch (this.variant) {
            case 0:
                try {
                    // Tables and seed data are committed together. On an exception it is logged
                    // and nothing is kept.
                    db.beginTransaction();
                    createBaseTables(db);
                    createReadingTables(db);
                    SeedData.populate((Context) owner, db);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    ScreenUtils.logException(this, "onCreate", e);
                } finally {
                    db.endTransaction();
                }
                return;
            case 1: {
                MeasurementConfig config = (MeasurementConfig) ((MeasurementStore) owner).getConfig();
                DbSchema.prepareDatabase(config, db);
                return;
            }
            // Any variant other than 0 and 1 lands here, so its owner must be a
            // LocalMeasurementService.
            default: {
                MeasurementConfig config = (MeasurementConfig) ((LocalMeasurementService) owner).getConfig();
                DbSchema.prepareDatabase(config, db);
                return;
            }
        }
    }
    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Measurement stores accept a downgrade silently. The tarot database uses the default
        // handler, which throws.
        switch (this.variant) {
            case 1:
            case 2:
                break;
            default: {
                super.onDowngrade(database, oldVersion, newVersion);
            }
        } }
    @Override
    public final void onOpen(SQLiteDatabase db) {
        switch (this.variant) {
            case 1: {
                MeasurementHost host = (MeasurementStore) owner;

                // Runs on every open, not only in onCreate.
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "events",
                        "CREATE TABLE IF NOT EXISTS events ( app_id TEXT NOT NULL, name TEXT NOT NULL, lifetime_count INTEGER NOT NULL, current_bundle_count INTEGER NOT NULL, last_fire_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id, name)) ;",
                        "app_id,name,lifetime_count,current_bundle_count,last_fire_timestamp",
                        MeasurementStore.EVENTS_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "conditional_properties",
                        "CREATE TABLE IF NOT EXISTS conditional_properties ( app_id TEXT NOT NULL, origin TEXT NOT NULL, name TEXT NOT NULL, value BLOB NOT NULL, creation_timestamp INTEGER NOT NULL, active INTEGER NOT NULL, trigger_event_name TEXT, trigger_timeout INTEGER NOT NULL, timed_out_event BLOB,triggered_event BLOB, triggered_timestamp INTEGER NOT NULL, time_to_live INTEGER NOT NULL, expired_event BLOB, PRIMARY KEY (app_id, name)) ;",
                        "app_id,origin,name,value,active,trigger_event_name,trigger_timeout,creation_timestamp,timed_out_event,triggered_event,triggered_timestamp,time_to_live,expired_event",
                        null);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "user_attributes",
                        "CREATE TABLE IF NOT EXISTS user_attributes ( app_id TEXT NOT NULL, name TEXT NOT NULL, set_timestamp INTEGER NOT NULL, value BLOB NOT NULL, PRIMARY KEY (app_id, name)) ;",
                        "app_id,name,set_timestamp,value",
                        MeasurementStore.USER_ATTRIBUTES_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "apps",
                        "CREATE TABLE IF NOT EXISTS apps ( app_id TEXT NOT NULL, app_instance_id TEXT, gmp_app_id TEXT, resettable_device_id_hash TEXT, last_bundle_index INTEGER NOT NULL, last_bundle_end_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id)) ;",
                        "app_id,app_instance_id,gmp_app_id,resettable_device_id_hash,last_bundle_index,last_bundle_end_timestamp",
                        MeasurementStore.APPS_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "queue",
                        "CREATE TABLE IF NOT EXISTS queue ( app_id TEXT NOT NULL, bundle_end_timestamp INTEGER NOT NULL, data BLOB NOT NULL);",
                        "app_id,bundle_end_timestamp,data",
                        MeasurementStore.QUEUE_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "raw_events_metadata",
                        "CREATE TABLE IF NOT EXISTS raw_events_metadata ( app_id TEXT NOT NULL, metadata_fingerprint INTEGER NOT NULL, metadata BLOB NOT NULL, PRIMARY KEY (app_id, metadata_fingerprint));",
                        "app_id,metadata_fingerprint,metadata",
                        null);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "raw_events",
                        "CREATE TABLE IF NOT EXISTS raw_events ( app_id TEXT NOT NULL, name TEXT NOT NULL, timestamp INTEGER NOT NULL, metadata_fingerprint INTEGER NOT NULL, data BLOB NOT NULL);",
                        "app_id,name,timestamp,metadata_fingerprint,data",
                        MeasurementStore.RAW_EVENTS_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "event_filters",
                        "CREATE TABLE IF NOT EXISTS event_filters ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, event_name TEXT NOT NULL, data BLOB NOT NULL, PRIMARY KEY (app_id, event_name, audience_id, filter_id));",
                        "app_id,audience_id,filter_id,event_name,data",
                        MeasurementStore.EVENT_FILTERS_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "property_filters",
                        "CREATE TABLE IF NOT EXISTS property_filters ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, property_name TEXT NOT NULL, data BLOB NOT NULL, PRIMARY KEY (app_id, property_name, audience_id, filter_id));",
                        "app_id,audience_id,filter_id,property_name,data",
                        MeasurementStore.PROPERTY_FILTERS_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "audience_filter_values",
                        "CREATE TABLE IF NOT EXISTS audience_filter_values ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, current_results BLOB, PRIMARY KEY (app_id, audience_id));",
                        "app_id,audience_id,current_results",
                        null);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "app2",
                        "CREATE TABLE IF NOT EXISTS app2 ( app_id TEXT NOT NULL, first_open_count INTEGER NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,first_open_count",
                        MeasurementStore.APP2_COLUMNS);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "main_event_params",
                        "CREATE TABLE IF NOT EXISTS main_event_params ( app_id TEXT NOT NULL, event_id TEXT NOT NULL, children_to_process INTEGER NOT NULL, main_event BLOB NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,event_id,children_to_process,main_event",
                        null);
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "default_event_params",
                        "CREATE TABLE IF NOT EXISTS default_event_params ( app_id TEXT NOT NULL, parameters BLOB NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,parameters",
                        null);
                MeasurementConfig config = (MeasurementConfig) host.getConfig();
                k8_2.a();
                DbSchema.ensureTable(config,
                        db,
                        "consent_settings",
                        "CREATE TABLE IF NOT EXISTS consent_settings ( app_id TEXT NOT NULL, consent_state TEXT NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,consent_state",
                        MeasurementStore.CONSENT_SETTINGS_COLUMNS);
                ba.a();
                DbSchema.ensureTable(host.getConfig(),
                        db,
                        "trigger_uris",
                        "CREATE TABLE IF NOT EXISTS trigger_uris ( app_id TEXT NOT NULL, trigger_uri TEXT NOT NULL, timestamp_millis INTEGER NOT NULL, source INTEGER NOT NULL);",
                        "app_id,trigger_uri,source,timestamp_millis",
                        MeasurementStore.TRIGGER_URIS_COLUMNS);
                return;
            }
            case 2: {
                MeasurementConfig config = (MeasurementConfig) ((LocalMeasurementService) owner).getConfig();
                DbSchema.ensureTable(config, db, "messages", "create table if not exists messages ( type INTEGER NOT NULL, entry BLOB NOT NULL)", "type,entry", null);
                return;
            }
            default: {
                super.onOpen(db);
                return;
            }
        }
    }

    @Override

    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only the tarot database (variant 0) has migrations. The measurement stores open at
        // version 1 and ignore any version change here.
        if(variant != 0)
            return;
        // All steps share one transaction. If any step throws, the exception is logged and
        // endTransaction rolls every step back.
        try {
            sqLiteDatabase.beginTransaction();
            // Steps are cumulative by old version. A database older than 425 gets every block
            // below; one at 1035 or later gets only the rebuild of the base tables.
            if (oldVersion < 425)
                sqLiteDatabase.execSQL("ALTER TABLE saved_spread ADD COLUMN question TEXT");
            // card_note and spread_favourite are dropped and recreated empty before the migration
            // below. Afterwards card_note holds only the copied meanings, and favourites from
            // older versions are not kept.
            if (oldVersion < 1035) {
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS card_note");
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS card_note (_id INTEGER PRIMARY KEY, card_id INTEGER, type INTEGER, notes TEXT)");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS spread_favourite");
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS spread_favourite (_id INTEGER PRIMARY KEY, timestamp INTEGER)");
                // Must run before dropBaseTables, which drops the meaning table these notes are
                // read from.
                migratePersonalMeanings(sqLiteDatabase);
                dropLegacyTables(sqLiteDatabase);
                // Guarded by the version check so it runs once. A second pass would divide values
                // already in seconds by 1000 again.
                convertSavedSpreadTimestamps(sqLiteDatabase);
            }
            // Every upgrade replaces the reference tables with fresh seed data, so rows added to
            // them at run time are lost. The reading tables (saved readings, favourites, card
            // notes) are not dropped here.
            dropBaseTables(sqLiteDatabase);
            createBaseTables(sqLiteDatabase);
            SeedData.populate((Context) this.owner, sqLiteDatabase);
            sqLiteDatabase.setTransactionSuccessful();
            return;
        } catch (Exception exception) {
            ScreenUtils.logException(this, "onUpgrade", exception);
            return;
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }
}
