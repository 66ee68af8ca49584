package prefs;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.SwitchPreferenceCompat;

/**
 * Hands a toggle of a custom switch row to its preference: the new state is stored when the
 * preference's change listener accepts it, otherwise the switch flips back.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchPreferenceCompat preference;
    public final SwitchCompat switchCompat;

    public SwitchCheckListener(SwitchPreferenceCompat preference, SwitchCompat switchCompat) {
        this.preference = preference;
        this.switchCompat = switchCompat;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (preference.isChecked() == isChecked) return;
        if (preference.callChangeListener(isChecked)) preference.setChecked(isChecked);
        else switchCompat.setChecked(!isChecked);
    }
}
