package app.reading;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppUtils;
import app.billing.NotificationScheduler;
import app.dialog.TimePickerDialogFragment;
import app.style.Reading;
import app.util.ScreenUtils;
import com.zalverel.tarotcore.preference.CustomSwitchPreferenceCompat;
import com.zalverel.tarotcore.preference.TimePreference;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import tarot.TarotApp;

/**
 * Settings screen. It picks the full or free preference file, styles two switches for the theme,
 * and reacts to changes of the day card, notification time and analytics settings.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    @Override
    public final void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        RecyclerView recycler = getListView();

        // pad the bottom of the list and let the items scroll into the padding
        recycler.setClipToPadding( false );
        // With COMPLEX_UNIT_PX, applyDimension returns the value as given, so padding is
        // the navigation bar height truncated to an int.
        int padding = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getNavigationBarHeight(getContext()), getResources().getDisplayMetrics() );

        recycler.setPadding( recycler.getPaddingLeft(), recycler.getPaddingTop(), recycler.getPaddingRight(), padding );
    }

    @Override
    public final void onCreatePreferences( Bundle savedInstanceState, String rootKey ) {
        // The full preference file is used once a purchase is acknowledged or the automatic day
        // card is on; otherwise the free file is used.
        int preferenceResource = AppUtils.purchaseAcknowledged || AppUtils.autoDayCardEnabled ? com.hemisphere3.tarot.R.xml.preferences : com.hemisphere3.tarot.R.xml.free_preferences;
        setPreferencesFromResource( preferenceResource, rootKey );

        // Passing true makes the style's values override attributes already in the theme.
        if ( TarotApp.currentTheme.darkMode ) getContext().getTheme().applyStyle( com.hemisphere3.tarot.R.style.CustomPreferenceTheme, true );
        else getContext().getTheme().applyStyle( com.hemisphere3.tarot.R.style.CustomPreferenceTheme_Light, true );

        // Each lookup can return null when the inflated file lacks the key, so every result is
        // checked before use.
        CustomSwitchPreferenceCompat waitePref = findPreference("enableAEWaite");
        if( waitePref !=null ) {
            if ( TarotApp.currentTheme.darkMode ) waitePref.summaryColor = Color.GRAY;
            else waitePref.summaryColor = Color.DKGRAY;
        }

        CustomSwitchPreferenceCompat analyticsPref = findPreference("useAnalyticsPref");
        if( analyticsPref !=null ) {
            if ( TarotApp.currentTheme.darkMode ) analyticsPref.summaryColor = Color.GRAY;
            else analyticsPref.summaryColor = Color.DKGRAY;
        }

        // make sure to setup our listeners
        Preference autoDayCard = findPreference( "autoDayCardPref" );
        if ( autoDayCard != null ) autoDayCard.setOnPreferenceChangeListener( this );
        Preference analytics = findPreference("useAnalyticsPref");
        if ( analytics != null ) analytics.setOnPreferenceChangeListener( this );
    }

	/**
	 * Handles changes by key. The two switches give a Boolean and the notification time gives an
	 * "hours:minutes" String. The new value is always accepted.
	 */
	@Override
	public final boolean onPreferenceChange( Preference preference, Object newValue ) {
        String key = preference.getKey();

        // changed the auto daily card value
		if ( "autoDayCardPref".equals(key) ) {

            // A null value would throw NullPointerException when unboxed.
            Boolean daily = (Boolean) newValue;
            // if turned on, we have to save the daily card to the database
            // immediately
            if( daily ) {
                SQLiteDatabase db = TarotApp.database.getWritableDatabase();
                Reading newDaily = TarotApp.repository.getDaySpread( db );
                TarotApp.database.saveReading( db, newDaily );
            }
        }
        // when the alarm time is changed, reschedule the notification at the new time
        else if ( "notificationTimePref".equals(key) ) {
            // "07:30" splits into hours = 7 and minutes = 30. A value without a colon throws
            // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
            String[] parts = ((String) newValue).split(":");
            Context context = getActivity();
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            new NotificationScheduler(context, hours, minutes).schedule();
        }
        // changed the analytics preference
        else if( "useAnalyticsPref".equals(key) ) {
            // first off, turn on or turn off depending on the new value
            Context app = getActivity().getApplicationContext();
            Boolean useAnalytics = (Boolean) newValue;
            // Only enabling makes the extra call with the application context. Disabling just
            // turns off the two collectors.
            if ( useAnalytics ) {
                FirebaseApp.initializeApp(app);
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled( true );
                FirebaseAnalytics.getInstance( app ).setAnalyticsCollectionEnabled( true );
            } else {
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled( false );
                FirebaseAnalytics.getInstance( app ).setAnalyticsCollectionEnabled(false);
            }
        }
        return true;
	}

	@Override
	public final void onDisplayPreferenceDialog(Preference preference) {
		// Time preferences open the app's own picker, given the preference key under "key". Every
		// other preference gets the default handling.
		if ( preference instanceof TimePreference) {
            String key = preference.getKey();
            TimePickerDialogFragment dialog = new TimePickerDialogFragment();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 0);
            dialog.show(getParentFragmentManager(), null);
        }
        else super.onDisplayPreferenceDialog(preference);
	}

}
