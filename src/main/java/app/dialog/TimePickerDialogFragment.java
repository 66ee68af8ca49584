/*
 * Shows a TimePickerDialog set to the preference's stored calendar, in 24-hour mode when the
 * device uses it. The target fragment must be a PreferenceFragmentCompat that also implements
 * OnPreferenceChangeListener, and the arguments must hold "key". Otherwise a cast or
 * requireArguments throws.
 */
package app.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.zalverel.tarotcore.preference.TimePreference;

import java.util.Calendar;

/**
 * Time picker for the TimePreference under the argument "key" of the target fragment. The chosen
 * time is stored as "H:mm" and then passed to the target's onPreferenceChange.
 */
public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Looked up fresh on each call instead of being cached.
     */
    public final TimePreference getPreference() {
        return ((PreferenceFragmentCompat) getTargetFragment()).findPreference(requireArguments().getString("key"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = getPreference().calendar;
        return new TimePickerDialog(requireContext(), this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(requireContext()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The hour is not padded and the minute is padded to two digits. For example, 9 and 5 give
        // "9:05", and 14 and 30 give "14:30".
        String time = hourOfDay + ":" + (minute < 10 ? "0" : "") + minute;
        TimePreference preference = getPreference();
        // The time is stored before the listener runs, so the listener sees the preference already
        // updated.
        preference.setTime(time);
        ((Preference.OnPreferenceChangeListener) getTargetFragment()).onPreferenceChange(preference, time);
    }
}
