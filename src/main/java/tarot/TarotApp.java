/*
 * Holds the process-wide context, database helper, themes and CardRepository in static fields.
 * setUp must run first: it builds the light theme, picks the current theme from a preference,
 * discards any earlier helper and repository, and creates a new repository. initDatabase then
 * creates the single TarotDatabaseHelper, opens a readable database and fills the repository if it
 * has no cards.
 */
package tarot;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import app.style.TarotDatabaseHelper;
import app.style.ThemeStyler;

import app.util.ScreenUtils;

public abstract class TarotApp {
	public static Context appContext;
	public static TarotDatabaseHelper database;
	public static String packageName;
	public static ThemeStyler currentTheme;
	public static ThemeStyler darkTheme;
	public static ThemeStyler lightTheme;
	public static CardRepository repository;

	/**
	 * Does nothing once database is set. repository must be non-null here, since the code
	 * synchronizes on it.
	 */
	public static synchronized void initDatabase(Context context) {
		if (database == null) {
			TarotDatabaseHelper tarotDatabaseHelper;
			synchronized (TarotDatabaseHelper.class) {
				if (TarotDatabaseHelper.instance == null) {
					TarotDatabaseHelper.instance = new TarotDatabaseHelper(context.getApplicationContext());
				}
				tarotDatabaseHelper = TarotDatabaseHelper.instance;
			}
			database = tarotDatabaseHelper;
			// May be null if opening failed; see openReadableDatabase.
			SQLiteDatabase sQLiteDatabase = TarotApp.openReadableDatabase();
			boolean loaded;
			synchronized (repository) {
				ArrayList cards = repository.cards;
				loaded = cards != null && !cards.isEmpty();
			}
			// The load order matters: loadCards resolves associations through associationsById,
			// and loadSpreads reads that map's size.
			if (!loaded) {
				CardRepository cardRepository = repository;
				synchronized (cardRepository) {
					cardRepository.loadAssociations(sQLiteDatabase);
					cardRepository.loadCards(sQLiteDatabase);
					cardRepository.loadSpreads(sQLiteDatabase);
					synchronized (cardRepository) {
						cardRepository.labels = TarotDatabaseHelper.queryBookPages(sQLiteDatabase);
					}
				}
			}
		}
	}

	/**
	 * Logs any exception from getReadableDatabase and returns null instead of rethrowing.
	 */
	public static SQLiteDatabase openReadableDatabase() {
		SQLiteDatabase sQLiteDatabase = null;
		try {
			sQLiteDatabase = database.getReadableDatabase();
		}
		catch (Exception exception) {
			ScreenUtils.logError("TarotDB", "getReadableDatabase", exception);
		}
		return sQLiteDatabase;
	}

	public static synchronized void setUp(Context context) {
		appContext = context;
		packageName = context.getPackageName();
		darkTheme = new ThemeStyler();
		// Starts from ThemeStyler defaults and overrides only what differs for the light theme.
		ThemeStyler light = new ThemeStyler();
		lightTheme = light;
		light.darkMode = false;
		light.backgroundResName = "background_light";
		light.cardbackResName = "cardback_light";
		Color.parseColor("#518BAD");
		light.textColorLight = Color.BLACK;
		light.contrastTextColor = Color.DKGRAY;
		light.textColorWhite = Color.BLACK;
		light.toolbarTextColor = Color.BLACK;
		light.lightTextColor = Color.BLACK;
		light.accentColorAlt = light.accentColor;
		light.hintColor = light.dimColor;
		light.dividerColor = light.borderColor;
		light.cardColor = Color.parseColor("#EEEDEFF2");
		light.overlayColor = Color.parseColor("#02EDEFF2");
		// dividerColor ends up equal to cardColor, because this assignment replaces the one above.
		light.dividerColor = light.cardColor;
		// With no stored preference, the dark theme is used.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isDarkTheme", true)) {
			currentTheme = darkTheme;
		}
		else {
			currentTheme = lightTheme;
		}
		String cardbackResName = currentTheme.cardbackResName;
		PreferenceManager.getDefaultSharedPreferences(context).getString("cardbackPref", null);
		// A second setUp (a new Application in the same process) loads its data afresh.
		database = null;
		TarotDatabaseHelper.instance = null;
		repository = new CardRepository(context);
		TarotApp.initDatabase(context);
	}
}
