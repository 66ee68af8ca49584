/*
 * Opens tarot.db through SQLiteOpenHelper and maps its rows to and from the app's model objects.
 * It keeps two groups of tables. Reference tables (cards, meanings, associations, spread packages,
 * spreads, spread positions, book pages) are filled by SeedData.populate. Reading tables
 * (favourites, saved readings and their cards, card notes) hold user data. onCreate builds both
 * groups and seeds them; onUpgrade runs one-time migrations chosen by the old version, then drops,
 * recreates and reseeds only the reference tables, so user data survives a version bump. Flags are
 * stored as 1 or 2 through booleanToInt and read back with intToBoolean, spread coordinates are
 * stored in dp and turned into pixels on load, and saved readings are split by spread_id 2 versus
 * any other value.
 */
package app.style;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tarot.TarotApp;

import app.cursor.ReadingCursor;

import app.util.ScreenUtils;
import app.util.SeedData;

/**
 * The tarot database: reference tables seeded by SeedData, and the user's readings and notes.
 */
public final class TarotDatabaseHelper extends SQLiteOpenHelper {

    public static TarotDatabaseHelper instance;
    // 0: tarot database
    public final int variant;
    public final Context context;

    /**
     * Tarot constructor. context is used by loadSpreads, the add methods, onCreate and
     * onUpgrade. Raising 1110 triggers onUpgrade, which reseeds the reference tables.
     */
    public TarotDatabaseHelper(Context context) {
        // The null factory means queries that do not name their own factory get default cursors.
        // SQLiteOpenHelper compares 1110 with the version stored in the file on first open,
        // calling onCreate for a new file and onUpgrade when the stored version is lower.
        super(context, "tarot.db", null, 1110);
        // Fixed at 0 here, so the early return in onUpgrade is never taken for helpers built by
        // this constructor.
        this.variant = 0;
        this.context = context;
    }

    /**
     * Builds one Association per row whose association_type_id matches the given type, in the
     * order SQLite returns them, and returns an empty list when none match. Every result points at
     * the same AssociationType instance that was passed in, not one read back from the table, and
     * the _id is read as a long and narrowed to int.
     */
    public static ArrayList queryAssociations(SQLiteDatabase database, AssociationType associationType) {
        ArrayList arrayList = new ArrayList();
        // Since _id, the primary key, is among the selected columns, DISTINCT cannot merge any two
        // rows.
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
    /**
     * Inserts one association row and stores the new row id on the object, which addCard later
     * needs for its association_card links. association.associationType.id must already hold the
     * type's row id, as addAssociationType sets it. SQLiteDatabase.insert reports a failed insert
     * by returning -1, which then becomes the id; a thrown exception is only logged and leaves the
     * id unchanged.
     */
    public final void addAssociation(SQLiteDatabase database, Association association) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("association_type_id", Integer.valueOf(association.associationType.id));
            contentValues.put("lookup", association.lookup);
            contentValues.put("title", association.title);
            contentValues.put("resource", association.resourceName);
            contentValues.put("description", association.description);
            association.id = (int) database.insert("association", null, contentValues);
            return;
        } catch (Exception exception) {
            ScreenUtils.logException(this, "addAssociation", exception);
            return;
        }
    }
    /**
     * Reads every book page into a Label of title and content, setting its row id afterwards; with
     * no ORDER BY, the order follows SQLite's scan.
     */
    public static ArrayList queryBookPages(SQLiteDatabase database) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = database.queryWithFactory(null, true, "book_page", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Label label = new Label(cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("content")));
            label.id = cursor.getInt(cursor.getColumnIndex("_id"));
            arrayList.add(label);
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Maps spread_package rows to SpreadCategory objects: visible becomes expanded, lookup becomes
     * name and title becomes description. Spreads are not loaded here; loadSpreads fills
     * category.spreads afterwards.
     */
    public static ArrayList querySpreadPackages(SQLiteDatabase database) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = database.queryWithFactory(null, true, "spread_package", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            SpreadCategory category = new SpreadCategory();
            category.id = cursor.getInt(cursor.getColumnIndex("_id"));
            // intToBoolean returns null for a stored value other than 0, 1 or 2, and unboxing that
            // null throws NullPointerException; the same holds for every booleanValue call on a
            // stored flag in this class.
            category.expanded = intToBoolean(cursor.getInt(cursor.getColumnIndex("visible"))).booleanValue();
            category.name = cursor.getString(cursor.getColumnIndex("lookup"));
            category.description = cursor.getString(cursor.getColumnIndex("title"));
            arrayList.add(category);
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Maps each association_type row, including its column count and useTheme flag, to an
     * AssociationType; queryAssociations takes one of these to load the associations belonging to
     * it.
     */
    public static ArrayList queryAssociationTypes(SQLiteDatabase database) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = database.queryWithFactory(null, true, "association_type", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            AssociationType associationType = new AssociationType();
            associationType.id = cursor.getInt(cursor.getColumnIndex("_id"));
            associationType.name = cursor.getString(cursor.getColumnIndex("lookup"));
            associationType.title = cursor.getString(cursor.getColumnIndex("title"));
            associationType.columns = cursor.getInt(cursor.getColumnIndex("columns"));
            associationType.useTheme = intToBoolean(cursor.getInt(cursor.getColumnIndex("useTheme"))).booleanValue();
            associationType.resource = cursor.getString(cursor.getColumnIndex("resource"));
            associationType.description = cursor.getString(cursor.getColumnIndex("description"));
            arrayList.add(associationType);
        }
        cursor.close();
        return arrayList;
    }
    // Stored as 1 = true, 2 or 0 = false; anything else maps to null
    public static Boolean intToBoolean(int value) {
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
        return (ReadingCursor) database.queryWithFactory(ReadingCursor.FACTORY, true, "saved_spread", null, "spread_id=?", new String[] { "2" }, null, null, "timestamp DESC", null);
    }
    /**
     * Lists favourites in ascending timestamp order, treating each favourite's _id as a spread id
     * and resolving it through TarotApp.repository.getSpread. If the _id column were absent,
     * getColumnIndex would return -1 and the row would be skipped. An empty table gives an empty
     * list.
     */
    public static ArrayList querySpreadFavourites(SQLiteDatabase database) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = database.rawQuery("SELECT DISTINCT * FROM spread_favourite ORDER BY timestamp", null, null);
        while (cursor.moveToNext()) {
            int i = cursor.getColumnIndex("_id");
            if (i >= 0)
                arrayList.add(TarotApp.repository.getSpread(cursor.getInt(i)));
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Inverse of intToBoolean: null gives 0, true gives 1, false gives 2. Every caller in this
     * class passes Boolean.valueOf of a primitive, so the code here writes only 1 or 2.
     */
    public static int booleanToInt(Boolean value) {
        return (value != null) ? (value.booleanValue() ? 1 : 2) : 0;
    }

    /**
     * Same query as queryReadings with the condition reversed, so it returns readings of every
     * spread other than 2, newest first. Rows with a NULL spread_id match neither query, since
     * comparing NULL yields NULL rather than true.
     */
    public static ReadingCursor queryOtherReadings(SQLiteDatabase database) {
        return (ReadingCursor) database.queryWithFactory(
                ReadingCursor.FACTORY, true, "saved_spread", null, "spread_id!=?", new String[]{"2"}, null, null, "timestamp DESC", null
        );
    }

    /**
     * Inserts a category and writes its new row id back, which loadSpreads then queries by and
     * addSpread stores as package_id. Unlike the instance add methods it has no try/catch, so an
     * exception reaches the caller.
     */
    public static void insertSpreadPackage(SQLiteDatabase database, SpreadCategory category) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("lookup", category.name);
        contentValues.put("title", category.description);
        contentValues.put("visible", Integer.valueOf(booleanToInt(Boolean.valueOf(category.expanded))));
        category.id = (int) database.insert("spread_package", null, contentValues);
    }

    /**
     * For each spread in the category, ordered by orderfield, builds a Spread, links it to the
     * category and loads its positions from spread_card ordered by the position column. Each
     * spread is appended both to the returned list and to category.spreads, which is created on
     * first use. Calling this twice for the same category therefore adds every spread to
     * category.spreads a second time.
     */
    public final ArrayList loadSpreads(SQLiteDatabase database, SpreadCategory category) {
        ArrayList spreads = new ArrayList();
        Cursor spreadCursor = database.queryWithFactory(null, true, "spread", null, "package_id=?", new String[]{String.valueOf(category.id)}, null, null, "orderfield", null);
        while (spreadCursor.moveToNext()) {
            Spread spread = new Spread();
            spread.id = spreadCursor.getInt(spreadCursor.getColumnIndex("_id"));
            spread.order = spreadCursor.getInt(spreadCursor.getColumnIndex("orderfield"));
            // pro is read as locked; addSpread writes locked back into pro, so the two stay
            // paired.
            spread.locked = intToBoolean(spreadCursor.getInt(spreadCursor.getColumnIndex("pro"))).booleanValue();
            spread.cardSizeCode = spreadCursor.getInt(spreadCursor.getColumnIndex("card_size"));
            spread.name = spreadCursor.getString(spreadCursor.getColumnIndex("title"));
            spread.description = spreadCursor.getString(spreadCursor.getColumnIndex("description"));
            spread.useReverse = intToBoolean(spreadCursor.getInt(spreadCursor.getColumnIndex("use_reverse"))).booleanValue();
            spread.majorsOnly = intToBoolean(spreadCursor.getInt(spreadCursor.getColumnIndex("use_majors_only"))).booleanValue();
            spread.category = category;
            if (category.spreads == null)
                category.spreads = new ArrayList<>();
            category.spreads.add(spread);
            spreads.add(spread);
            Resources resources = this.context.getResources();
            ArrayList positions = new ArrayList();
            Cursor positionCursor = database.query(true, "spread_card", null, "spread_id=?", new String[]{String.valueOf(spread.id)}, null, null, "position", null);
            while (positionCursor.moveToNext()) {
                SpreadPosition position = new SpreadPosition(spread);
                positionCursor.getInt(positionCursor.getColumnIndex("_id"));
                // Coordinates are stored in dp, as addSpreadPosition writes them through pxToDp,
                // and are converted to pixels for the current screen here.
                position.x = ScreenUtils.dpToPx(resources, positionCursor.getInt(positionCursor.getColumnIndex("x")));
                position.y = ScreenUtils.dpToPx(resources, positionCursor.getInt(positionCursor.getColumnIndex("y")));
                // The rotation column carries the layer value; addSpreadPosition writes layer into
                // rotation, so the mapping round-trips.
                position.layer = positionCursor.getInt(positionCursor.getColumnIndex("rotation"));
                // The position column becomes the position's id and is also the sort key of this
                // query, so positions come back in that order.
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
        // Keeps only meaning rows whose type equals "personal", ignoring case. They are gathered
        // into a map keyed by card id before anything is written, so a card with several personal
        // rows keeps only the last one read and gets a single card_note row. card_note must
        // already exist and meaning must not yet be dropped, which is why onUpgrade calls this
        // after recreating card_note and before dropBaseTables.
        Cursor cursor = database.query(true, "meaning", null, null, null, null, null, null, null);
        HashMap<Long, String> hashMap = new HashMap<>();
        while (cursor.moveToNext()) {
            long cardId = cursor.getLong(cursor.getColumnIndex("card_id"));
            String text = cursor.getString(cursor.getColumnIndex("meaning"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            if (type != null && type.equalsIgnoreCase("personal"))
                hashMap.put(cardId, text);
        }
        cursor.close();
        for (Map.Entry<Long, String> entry : hashMap.entrySet()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("card_id", entry.getKey());
            // Type 1 is the value getCardNote filters on, so migrated notes are found there.
            contentValues.put("type", Integer.valueOf(1));
            contentValues.put("notes", entry.getValue());
            database.insert("card_note", null, contentValues);
        }
    }

    // Converts saved reading timestamps from milliseconds to seconds
    public static void convertSavedSpreadTimestamps(SQLiteDatabase database) {
        // New values are collected first and written only after this cursor is closed. Rows with a
        // timestamp of 0 or less stay as they are. Example: 1500000000123 becomes 1500000000
        // through integer division. Running this again would divide by 1000 a second time, so it
        // belongs only in the one-time block of onUpgrade.
        Cursor cursor = database.query(true, "saved_spread", null, null, null, null, null, null, null);
        HashMap<Long, Long> hashMap = new HashMap<>();
        while (cursor.moveToNext()) {
            long readingId = cursor.getLong(cursor.getColumnIndex("_id"));
            long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            if (timestamp > 0L)
                hashMap.put(Long.valueOf(readingId), Long.valueOf(timestamp / 1000L));
        }
        cursor.close();
        for (Map.Entry<Long, Long> entry : hashMap.entrySet()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("timestamp", entry.getValue());
            database.update("saved_spread", contentValues, "_id=?", new String[]{
                        String.valueOf(entry.getKey()) });
        }
    }

    /**
     * Creates the nine reference tables. IF NOT EXISTS makes each statement a no-op for a table
     * that is already there, so a changed column list takes effect only after dropBaseTables, as
     * onUpgrade does.
     */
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
     * Creates the four tables holding user data. onUpgrade does not call this; it rebuilds only
     * card_note and spread_favourite, and only when upgrading from below 1035.
     */
    public static void createReadingTables(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS spread_favourite (_id INTEGER PRIMARY KEY, timestamp INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS saved_spread (_id INTEGER PRIMARY KEY, spread_id INTEGER, timestamp INTEGER, question TEXT, title TEXT, notes TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS saved_spread_card (_id INTEGER PRIMARY KEY, saved_spread_id INTEGER, position INTEGER, position_text TEXT, reverse INTEGER, card_id INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS card_note (_id INTEGER PRIMARY KEY, card_id INTEGER, type INTEGER, notes TEXT)");
    }

    /**
     * Drops the same nine tables createBaseTables makes and none of the reading tables. Saved
     * readings refer to rows here by card_id and spread_id. Those references match after reseeding
     * only when the seed inserts the same ids, which addCard does by writing each card's _id
     * explicitly and addSpread does for any id above 0.
     */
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
     * Removes tables that nothing in this class creates or reads; IF EXISTS lets it run on
     * databases that never had them.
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
    /**
     * Writes one card row with the card's own id, then one meaning row per entry of card.texts,
     * then one association_card link per association. The links use association.id, so
     * associations must be inserted first through addAssociation. An exception stops the remaining
     * inserts and is only logged; rows already written stay, and because the exception is
     * swallowed, an enclosing transaction still commits if the caller marks it successful.
     */
    public final void addCard(SQLiteDatabase database, TarotCard card) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_id", Integer.valueOf(card.id));
            contentValues.put("section", Integer.valueOf(card.section.sectionId));
            contentValues.put("title", card.name);
            database.insert("card", null, contentValues);
            Map<CardTextKind, String> texts = card.texts;
            for (CardTextKind kind : texts.keySet()) {
                String text = texts.get(kind);
                contentValues = new ContentValues();
                contentValues.put("card_id", Integer.valueOf(card.id));
                // This kind.key text is the value migratePersonalMeanings compares with "personal"
                // in the meaning table.
                contentValues.put("type", kind.key);
                contentValues.put("meaning", text);
                database.insert("meaning", null, contentValues);
            }
            ArrayList<Association> associations = card.getAllAssociations();
            for (int j = 0; j < associations.size(); j++) {
                Association association = associations.get(j);
                ContentValues linkValues = new ContentValues();
                linkValues.put("card_id", Integer.valueOf(card.id));
                linkValues.put("association_id", Integer.valueOf(association.id));
                database.insert("association_card", null, linkValues);
            }
        } catch (Exception exception) {
            ScreenUtils.logException(this, "addCard", exception);
        }
    }
    /**
     * Inserts an association type and writes the new row id back; associations added afterwards
     * take that id as their association_type_id. A failed insert sets the id to -1, and an
     * exception leaves it unchanged after logging.
     */
    public final void addAssociationType(SQLiteDatabase database, AssociationType associationType) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("lookup", associationType.name);
            contentValues.put("title", associationType.title);
            contentValues.put("columns", Integer.valueOf(associationType.columns));
            contentValues.put("useTheme", Integer.valueOf(booleanToInt(Boolean.valueOf(associationType.useTheme))));
            contentValues.put("resource", associationType.resource);
            contentValues.put("description", associationType.description);
            associationType.id = (int) database.insert("association_type", null, contentValues);
            return;
        } catch (Exception exception) {
            ScreenUtils.logException(this, "addAssociationType", exception);
            return;
        }
        }
    /**
     * Inserts a spread and returns the new row id, also written to spread.id, or -1 when the
     * insert fails or throws. spread.category.id must already be set, as insertSpreadPackage does.
     */
    public final int addSpread(SQLiteDatabase database, Spread spread) {
        int id = -1;
        try {
        this.context.getResources();
        ContentValues contentValues = new ContentValues();
        int spreadId = spread.id;
        // A positive id is kept as the row id, so seeded spreads get fixed ids; zero or a negative
        // id lets SQLite assign one. Example: a spread with id 2 is stored as _id 2, the spread
        // queryReadings filters on; if a row 2 already exists, insert returns -1 and spread.id
        // becomes -1.
        if (spreadId > 0) {
            contentValues.put("_id", Integer.valueOf(spreadId));
        }
        contentValues.put("package_id", Integer.valueOf(spread.category.id));
        contentValues.put("pro", Integer.valueOf(booleanToInt(Boolean.valueOf(spread.locked))));
        contentValues.put("orderfield", Integer.valueOf(spread.order));
        contentValues.put("card_size", Integer.valueOf(spread.cardSizeCode));
        contentValues.put("title", spread.name);
        contentValues.put("description", spread.description);
        contentValues.put("use_reverse", Integer.valueOf(booleanToInt(Boolean.valueOf(spread.useReverse))));
        contentValues.put("use_majors_only", Integer.valueOf(booleanToInt(Boolean.valueOf(spread.majorsOnly))));
        id = (int) database.insert("spread", null, contentValues);
        spread.id = id;

        } catch(Exception e) {
            ScreenUtils.logException(this, "addSpread", e);
        }
        return id;}
    /**
     * Inserts one position for position.spread, whose id must already be set by addSpread. x and y
     * are converted from pixels to dp, the reverse of loadSpreads, and layer is stored in
     * rotation.
     */
    public final void addSpreadPosition(SQLiteDatabase database, SpreadPosition position) {
        try {
            Resources resources = this.context.getResources();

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
    /**
     * Returns the notes of the first card_note row with type 1 for the card, or null when there is
     * none or the query throws.
     */
    public final String getCardNote(SQLiteDatabase database, int cardId) {
        String note = null;
        try {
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
    /**
     * Updates an existing reading when reading.id is not -1, and otherwise inserts a new one with
     * its cards, each branch in its own transaction. Either way the result is reading.id. An
     * exception is logged and the transaction ends without being marked successful, so that
     * branch's writes are rolled back.
     */
    public final int saveReading(SQLiteDatabase database, Reading reading) {
        // On update only question, title and notes change; spread, timestamp and cards keep their
        // stored values.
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
                // The new row id is needed before the card rows, which use it as saved_spread_id.
                reading.id = (int)database.insert("saved_spread", null, readingValues);
                // Slots without a card are skipped, but position is the list index, so gaps
                // remain. Example: cards [A, empty, C] store A at position 0 and C at position 2.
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

    /**
     * Deletes one group of readings in a single transaction: those of spread 2 when deleteBook is
     * true, otherwise all the others. Card rows go first, found by walking the matching readings'
     * ids, then the readings themselves, using the same conditions as the two queries. SQLite
     * accepts == as equality, so spread_id==? matches as spread_id=? would.
     */
    public final void deleteAllReadings(SQLiteDatabase database, boolean deleteBook) {
        try {
            database.beginTransaction();
            Cursor cards = deleteBook ? queryReadings(database) : queryOtherReadings(database);
            while (cards.moveToNext()) {
                // Only each saved_spread row's _id is read; it links to
                // saved_spread_card.saved_spread_id.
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

    /**
     * Removes one reading's card rows and then the reading itself. The two deletes run without a
     * transaction here, so each commits on its own unless the caller has opened one.
     */
    public final void deleteReading(SQLiteDatabase database, int readingId) {
        try {
            database.delete("saved_spread_card", "saved_spread_id=?", new String[]{String.valueOf(readingId)});
            database.delete("saved_spread", "_id=?", new String[]{String.valueOf(readingId)});
        } catch (Exception e) {
            ScreenUtils.logException(this, "deleteReading", e);
        }
    }

    /**
     * Runs when tarot.db does not yet exist: creates both table groups and seeds the reference
     * tables inside one transaction. An exception is logged and, since the transaction is not
     * marked successful, its changes are rolled back.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            createBaseTables(db);
            createReadingTables(db);
            SeedData.populate(context, db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            ScreenUtils.logException(this, "onCreate", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs when the stored version is below 1110. Version-gated steps apply in order, then the
     * reference tables are always dropped, recreated and reseeded, so any version raise refreshes
     * seed data while saved readings stay. Example: from version 500 the ALTER is skipped, the
     * 1035 block runs, then reseeding; from 1100 only reseeding happens. Everything runs in one
     * transaction, so an exception rolls all of it back after logging.
     */
    @Override

    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only the tarot database (variant 0) has migrations.
        if(variant != 0)
            return;
        try {
            sqLiteDatabase.beginTransaction();
            if (oldVersion < 425)
                sqLiteDatabase.execSQL("ALTER TABLE saved_spread ADD COLUMN question TEXT");
            if (oldVersion < 1035) {
                // card_note and spread_favourite are emptied and rebuilt here, then card_note is
                // refilled from personal meanings. migratePersonalMeanings must run while the
                // meaning table still exists, before dropBaseTables below.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS card_note");
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS card_note (_id INTEGER PRIMARY KEY, card_id INTEGER, type INTEGER, notes TEXT)");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS spread_favourite");
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS spread_favourite (_id INTEGER PRIMARY KEY, timestamp INTEGER)");
                migratePersonalMeanings(sqLiteDatabase);
                dropLegacyTables(sqLiteDatabase);
                convertSavedSpreadTimestamps(sqLiteDatabase);
            }
            // Runs on every upgrade, regardless of the old version, replacing all reference data
            // with what SeedData.populate writes.
            dropBaseTables(sqLiteDatabase);
            createBaseTables(sqLiteDatabase);
            SeedData.populate(this.context, sqLiteDatabase);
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
