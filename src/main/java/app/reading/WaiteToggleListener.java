/*
 * Click handler that stores the opposite of the Waite state given at construction in the
 * "enableAEWaite" preference, which CardPagerFragment reads to add its WAITE page. It then has the
 * holder's list fragment rebind all rows.
 */
package app.reading;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

public final class WaiteToggleListener implements View.OnClickListener {

    public final NoteHolder holder;
    public final LinkItem host;
    public final boolean enabled;

    public WaiteToggleListener(NoteHolder holder, LinkItem host, boolean enabled) {
        this.holder = holder;
        this.host = host;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(v.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableAEWaite", !enabled);
        editor.commit();
        holder.fragment.adapter.notifyDataSetChanged();
    }

}
