/*
 * Handles the spread description buttons, chosen by kind, all acting on the owning fragment. Kind
 * 0 toggles the spread in the spread_favourite table, shows a toast and updates the favourite
 * button. Kind 1 makes sure the current reading uses this spread, then opens the card grid for
 * picking a card. Any other kind deselects the selected outline and hides the position text and
 * quit button.
 */
package app.reading;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zalverel.tarotcore.activity.CardGridListActivity;
import com.hemisphere3.tarot.R;

import app.billing.AppUtils;
import app.style.Reading;
import app.ui.BaseActivity;
import app.util.ScreenUtils;
import app.cardview.CardOutlineView;
import tarot.TarotApp;

public final class SpreadActionClickListener implements View.OnClickListener {
    public final int kind;
    public final SpreadDescriptionFragment owner;

    public SpreadActionClickListener(final SpreadDescriptionFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:
                // Toggles the spread's entry in the favourites table.
                SQLiteDatabase writableDatabase;
                // Locked on the TarotApp class, so only one thread at a time that uses the same
                // lock opens the writable database.
                synchronized (TarotApp.class) {
                    try {
                        writableDatabase = TarotApp.database.getWritableDatabase();
                    } catch (Exception ex) {
                        ScreenUtils.logError("TarotDB", "getWritableDatabase", ex);
                        writableDatabase = null;
                    }
                }
                boolean wasFavorite = false;
                // The spread id is bound as a query argument. Any row found means the spread is
                // already a favourite.
                final Cursor cursor = writableDatabase.rawQuery("SELECT _id FROM spread_favourite WHERE _id= ?", new String[]{String.valueOf(this.owner.spread.id)});
                if (cursor.moveToNext()) {
                    wasFavorite = true;
                }
                // Closed as soon as the check is done, before any write.
                cursor.close();
                // The toast sits at the bottom, 200dp up.
                final int yOffset = ScreenUtils.dpToPx(this.owner.getResources(), 200);
                if (wasFavorite) {
                    ((BaseActivity) this.owner.requireActivity()).showToastAt(Toast.LENGTH_SHORT, Gravity.BOTTOM, yOffset, this.owner.getResources().getString(R.string.remove_favorite));
                    writableDatabase.delete("spread_favourite", "_id=?", new String[]{String.valueOf(this.owner.spread.id)});
                } else {
                    ((BaseActivity) this.owner.requireActivity()).showToastAt(Toast.LENGTH_SHORT, Gravity.BOTTOM, yOffset, this.owner.getResources().getString(R.string.add_favorite));
                    final ContentValues values = new ContentValues();
                    // The row stores the spread id as _id and the time it was added, in
                    // milliseconds.
                    values.put("_id", this.owner.spread.id);
                    values.put("timestamp", System.currentTimeMillis());
                    writableDatabase.insert("spread_favourite", null, values);
                }
                // No earlier favourite means the row was just inserted, so the button shows as selected.
                this.owner.favoriteButton.setSelected(!wasFavorite);
                break;
            default:
                final CardOutlineView selectedOutline = this.owner.selectedOutline;
                if (selectedOutline != null) {
                    selectedOutline.setSelected(false);
                }
                TarotApp.currentTheme.styleUpperTitle(this.owner.positionText);
                this.owner.positionText.setVisibility(View.GONE);
                this.owner.quitButton.setVisibility(View.GONE);
                this.owner.animateLayoutVisibility(false);
                break;
            case 1:
                // A current reading for the same spread id is kept as is. Otherwise a new one is
                // made, taking useReverse from the reverseCardPref preference, which defaults to
                // false.
                if (AppUtils.currentReading == null || AppUtils.currentReading.spread.id != this.owner.spread.id) {
                    (AppUtils.currentReading = new Reading(this.owner.spread)).useReverse = PreferenceManager.getDefaultSharedPreferences(this.owner.requireContext()).getBoolean("reverseCardPref", false);
                }
                final Intent intent = new Intent(this.owner.requireContext(), CardGridListActivity.class);
                // select_card is set to true, and the result comes back through the owner's
                // resultLauncher.
                intent.putExtra("select_card", true);
                this.owner.resultLauncher.launch(intent);
                // Replaces the default activity transition with a fade.
                this.owner.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }
}
