/*
 * Handles taps on DisplayActivity's option thumbnails, reading the chosen enum from the view tag.
 * Mode 0 marks one BackgroundTheme selected, switches TarotApp.currentTheme between the dark and
 * light themes, stores the choice under isDarkTheme, and then re-initialises and re-applies the
 * theme. Other modes mark one CardBack selected and store its file name under cardbackPref. Both
 * clear the theme's cached card-back id and background bitmap and refresh the matching adapter so
 * the highlight moves.
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalverel.tarotcore.activity.DisplayActivity;

import app.style.ThemeStyler;
import tarot.TarotApp;

public final class DisplayOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final DisplayActivity activity;

    public DisplayOptionClickListener(DisplayActivity displayActivity, int mode) {
        this.mode = mode;
        this.activity = displayActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The tag comes from DisplayAdapter's bind, and a view without it leaves option
                // null, which fails on the next line.
                BackgroundTheme option = (BackgroundTheme) view.getTag();
                option.selected = true;
                // Clears every other flag so that exactly one theme stays selected.
                for (BackgroundTheme other : BackgroundTheme.values()) {
                    if (other == option) continue;
                    other.selected = false;
                }
                if (option == BackgroundTheme.DARK) {
                    TarotApp.currentTheme = TarotApp.darkTheme;
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(TarotApp.appContext).edit();
                    editor.putBoolean("isDarkTheme", true);
                    editor.apply();
                } else {
                    TarotApp.currentTheme = TarotApp.lightTheme;
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(TarotApp.appContext).edit();
                    editor.putBoolean("isDarkTheme", false);
                    editor.apply();
                }
                ThemeStyler theme = TarotApp.currentTheme;
                // Drops the cached card-back id and bitmap from the previous theme before init
                // runs on the new one.
                theme.cardbackResId = 0;
                theme.backgroundBitmap = null;
                theme.init(activity);
                activity.applyTheme(true);
                activity.backgroundsAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                CardBack card = (CardBack) view.getTag();
                card.selected = true;
                // apply writes the preference in the background, while the in-memory flags below
                // change at once.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("cardbackPref", card.fileName);
                editor.apply();
                ThemeStyler theme = TarotApp.currentTheme;
                theme.cardbackResId = 0;
                theme.backgroundBitmap = null;
                // The same single-selection rule as for themes applies here.
                for (CardBack option : CardBack.values()) {
                    if (option == card) continue;
                    option.selected = false;
                }
                activity.cardbacksAdapter.notifyDataSetChanged();
            }
        }
    }
}
