package app.reading;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppUtils;
import app.billing.NotificationScheduler;
import app.dialog.TimePickerDialogFragment;
import app.style.Reading;
import app.util.ScreenUtils;
import com.zalverel.tarotcore.preference.CustomSwitchPreferenceCompat;
import com.zalverel.tarotcore.preference.TimePreference;
import com.google.firebase.analytics.FirebaseAnalytics;
import tarot.TarotApp;

import java.io.Serializable;

/**
 * Settings screen. It picks the full or free preference file, styles two switches for the theme,
 * and reacts to changes of the day card, notification time and analytics settings.
 */
public class SettingsFragment extends e1.s_2 implements e1.m_2 {

    @Override
    public final void O( View view, Bundle savedInstanceState ) {
        super.O( view, savedInstanceState );
        RecyclerView recycler = this.m0;

        // pad the bottom of the list and let the items scroll into the padding
        recycler.setClipToPadding( false );
        // With COMPLEX_UNIT_PX, applyDimension returns the value as given, so padding is
        // bottomPadding truncated to an int.
        int padding = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.bottomPadding(o()), s().getDisplayMetrics() );

        recycler.setPadding( recycler.getPaddingLeft(), recycler.getPaddingTop(), recycler.getPaddingRight(), padding );
    }

    @Override
    public final void b0( String rootKey ) {
        // The full preference file is used once a purchase is acknowledged or the automatic day
        // card is on; otherwise the free file is used.
        int preferenceResource = AppUtils.purchaseAcknowledged || AppUtils.autoDayCardEnabled ? com.hemisphere3.tarot.R.xml.preferences : com.hemisphere3.tarot.R.xml.free_preferences;
        e1.a0_2 manager = this.l0;
        // The preference manager only exists after super.onCreate, so this must not run earlier.
        if ( manager == null) throw new RuntimeException("This should be called after super.onCreate.");
        Context context = this.U();
        manager.e = true;
        e1.w_2 inflater = new e1.w_2(context, manager);
        XmlResourceParser parser = context.getResources().getXml(preferenceResource);
        PreferenceGroup group;
        try {
            group = inflater.c(parser);
        }
        finally {
            // The parser is closed even when inflation throws.
            parser.close();
        }
        PreferenceScreen screen = (PreferenceScreen) group;
        Preference preference = screen;
        preference.k(manager);
        SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }
        boolean changed = false;
        manager.e = false;
        if (rootKey != null) {
            preference = screen.x(rootKey);
            // With a rootKey, only that nested screen is shown, and it must be a PreferenceScreen.
            if ( !(preference instanceof PreferenceScreen)) throw new IllegalArgumentException( androidx.activity.h_2.p("Preference object with key ", rootKey, " is not a PreferenceScreen") );
        }
        PreferenceScreen prefScreen = (PreferenceScreen) preference;
        e1.a0_2 currentManager = this.l0;
        PreferenceGroup old = currentManager.g;
        // The old screen is detached before it is replaced. changed stays false when the same
        // screen is set again, so nothing is reposted.
        if (prefScreen != old) {
            if (old != null) {
                old.n();
            }
            currentManager.g = prefScreen;
            changed = true;
        }
        if (changed && prefScreen != null) {
            n0 = true;
            if (o0) {
                Handler handler = this.q0;
                // Message 1 is posted only when none is pending, so at most one is ever queued.
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }

        // Passing true makes the style's values override attributes already in the theme.
        if ( TarotApp.currentTheme.isDark ) o().getTheme().applyStyle( com.hemisphere3.tarot.R.style.CustomPreferenceTheme, true );
        else o().getTheme().applyStyle( com.hemisphere3.tarot.R.style.CustomPreferenceTheme_Light, true );

        // Each lookup can return null when the inflated file lacks the key, so every result is
        // checked before use.
        CustomSwitchPreferenceCompat culledTimePref = (CustomSwitchPreferenceCompat) a0("enableAEWaite");
        if( culledTimePref !=null ) {
            if ( TarotApp.currentTheme.isDark ) culledTimePref.summaryColor = Color.GRAY;
            else culledTimePref.summaryColor = Color.DKGRAY;
        }

        CustomSwitchPreferenceCompat analyticsPref = (CustomSwitchPreferenceCompat) a0("useAnalyticsPref");
        if( analyticsPref !=null ) {
            if ( TarotApp.currentTheme.isDark ) analyticsPref.summaryColor = Color.GRAY;
            else analyticsPref.summaryColor = Color.DKGRAY;
        }

        // make sure to setup our listeners
        Preference autoDayCard = a0( "autoDayCardPref" );
        if ( autoDayCard != null ) autoDayCard.t = this;
        Preference analytics = a0("useAnalyticsPref");
        if ( analytics != null ) analytics.t = this;
    }

	/**
	 * Handles changes by key. The two switches give a Boolean and the notification time gives an
	 * "hours:minutes" String.
	 */
	public final void onPreferenceValueChanged( Preference preference, Serializable obj ) {
        String key = preference.A;

        // changed the auto daily card value
		if ( "autoDayCardPref".equals(key) ) {

            // A null value would throw NullPointerException when unboxed.
            Boolean daily = (Boolean) obj;
            // if turned on, we have to save the daily card to the database
            // immediately
            if( daily ) {
                SQLiteDatabase db = TarotApp.database.getWritableDatabase();
                Reading newDaily = TarotApp.repository.loadDayCard( db );
                TarotApp.database.saveReading( db, newDaily );
            }
        }
        // when the alarm time is changed, reschedule the notification at the new time
        else if ( "notificationTimePref".equals(key) ) {
            // "07:30" splits into h = 7 and min = 30. A value without a colon throws
            // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
            String[] parts = ((String) obj).split(":");
            androidx.fragment.app.e0_2 context = m();
            int h = Integer.parseInt(parts[0]);
            int min = Integer.parseInt(parts[1]);
            d2.a0_2.A(context).B("GT_Notification").d(context, new NotificationScheduler(context, h, min) );
        }
        // changed the analytics preference
        else if( "useAnalyticsPref".equals(key) ) {
            // first off, turn on or turn off depending on the new value
            Context app = m().getApplicationContext();
            Boolean useAnalytics = (Boolean) obj;
            // Only enabling makes the extra call with the application context. Disabling just
            // turns off the two collectors.
            if ( useAnalytics ) {
                j7.g_2.e(app);
                q7.c_2.a().d( true );
                FirebaseAnalytics.getInstance( app ).setAnalyticsCollectionEnabled( true );
            } else {
                q7.c_2.a().d( false );
                FirebaseAnalytics.getInstance( app ).setAnalyticsCollectionEnabled(false);
            }
        }
	}

	@Override
	public final void f(Preference preference) {
		// Time preferences open the app's own picker, given the preference key under "key". Every
		// other preference gets the default handling.
		if ( preference instanceof TimePreference) {
            String key = preference.A;
            TimePickerDialogFragment d = new TimePickerDialogFragment();
            Bundle b = new Bundle(1);
            b.putString("key", key);
            d.X(b);
            d.Y(this);
            d.d0(q(), null);
        }
        else super.f(preference);
	}

}
