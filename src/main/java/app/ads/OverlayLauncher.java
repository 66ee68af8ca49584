/*
 * Acts as a PermissionSource by forwarding local and remote checks to PermissionLookup. It is also
 * a StateResolver whose rule depends on kind and which always passes true to the remote check.
 * launchOverlay either routes a click straight to AdsRouter.handleOpenGmsg or starts AdActivity
 * with the parcel bundled as an extra. The settings parser ignores its JSON and returns fixed
 * defaults. The crash, analytics and fetch callbacks only write log lines or do nothing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.w50;

import org.json.JSONObject;

import adclient.AdClickListener;
import adutil.IntentLauncher;
import analytics.AnalyticsLogger;
import features.FeatureToggles;
import modules.PermissionLookup;
import modules.PermissionSource;
import modules.ResolvedState;
import modules.StateResolver;
import sessions.SessionLimits;
import settings.CrashSettings;
import settings.SettingsParser;
import tasks.TaskContinuation;
import tasks.TaskHandle;
import trace.TraceSink;

public final class OverlayLauncher implements PermissionSource, StateResolver, TaskContinuation, TraceSink, AnalyticsLogger, SettingsParser {
    public static OverlayLauncher instance;
    /**
     * Selects the resolveState branch. Only the single-int constructor can set 5 or 6, because the
     * two-int constructor maps values outside 15 to 25 to 14.
     */
    public int kind;

    public OverlayLauncher() {
        kind = 3;
    }

    public OverlayLauncher(int type) {
        this.kind = type;
    }

    /**
     * Keeps kinds 15 through 25 and maps every other value, such as 5 or 30, to 14. The second
     * argument is not used.
     */
    public OverlayLauncher(int i, int dummy) {
        this.kind = i;

        switch (i) {
            case 15:
                kind= 15;
                break;
            case 16:
                kind= 16;
                break;
            case 17:
                kind= 17;

                break;
            case 18:
                kind= 18;
                break;
            case 19:
                kind= 19;
                break;
            case 20:
                kind= 20;
                break;
            case 21:
                kind= 21;
                break;
            case 22:
                kind= 22;
                break;
            case 23:
                kind= 23;
                break;
            case 24:
                kind= 24;
                break;
            case 25:
                kind= 25;
                break;
            default:
                kind= 14;
                break;
        }
    }

    /**
     * The argument is ignored, and kind is always 11.
     */
    public OverlayLauncher(Object obj) {
        this(11);
    }

    @Override
    public final int checkPermission(Context context, String str) {
        return PermissionLookup.lookupLocal(context, str);
    }

    @Override
    public final int checkRemote(Context context, String str, boolean forceLoad) {
        return PermissionLookup.lookupRemote(context, str, forceLoad);
    }

    /**
     * Accepts 0 to size - 1, so with size 3 an index of 3 throws.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(androidx.activity.h_2.m("index: ", index, ", size: ", size));
        }
    }
    /**
     * Accepts 0 to size inclusive, so the end position is valid: with size 3, index 3 passes and 4
     * throws.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(androidx.activity.h_2.m("index: ", index, ", size: ", size));
        }
    }

    // Default settings that expire one hour from now
    public static CrashSettings createDefaultSettings(AdsRouter settingsHandler) {
        // Uses the same values AdsRouter.parseSettings falls back to: exception limit 8, reports
        // on, ANRs and build ids off, rate 10.0, backoff 1.2 and step 60 s. The argument is not
        // read.
        SessionLimits sessionData = new SessionLimits(8, 4);
        FeatureToggles featureToggles = new FeatureToggles(true, false, false);
        long staleTime = System.currentTimeMillis() + 3600000;
        return new CrashSettings(staleTime, sessionData, featureToggles, 10.0, 1.2, 60);
    }

    /**
     * When field z is 4 and r is null, the click and overlay listeners fire first. The request
     * then goes to AdsRouter.handleOpenGmsg, its boolean result is dropped, and AdActivity is not
     * started. Every other parcel is opened in AdActivity.
     */
    public static final void launchOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean callOnOverlayOpened) {
        if (adOverlayInfoParcel.z == 4 && adOverlayInfoParcel.r == null) {
            AdClickListener clickListener = adOverlayInfoParcel.q;
            if (clickListener != null) {
                clickListener.onAdClicked();
            }
            w50 overlayListener = adOverlayInfoParcel.J;
            if (overlayListener != null) {
                overlayListener.D();
            }
            Activity activity = adOverlayInfoParcel.s.h();
            LaunchIntentInfo intentInfo = adOverlayInfoParcel.p;
            // The activity from field s is used only when the request asks for custom tabs and
            // that activity is non-null. Otherwise the given context is used.
            Context launchContext = intentInfo != null && intentInfo.useCustomTabs && activity != null ? activity : context;
            LaunchListener listener = intentInfo != null ? intentInfo.listener : null;
            AdsRouter.handleOpenGmsg(launchContext, intentInfo, adOverlayInfoParcel.x, listener);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.B.s);
        intent.putExtra("shouldCallOnOverlayOpened", callOnOverlayOpened);
        Bundle bundle = new Bundle(1);
        // The parcel is stored in a one-entry Bundle that is itself put under the same key, so it
        // sits one level deeper than a plain parcelable extra.
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // Only a non-Activity context gets the extra flag before the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        IntentLauncher.startActivity(context, intent);
    }

    /**
     * The JSON is ignored, and each call returns fresh defaults with a new one-hour expiry.
     */
    @Override
    public final CrashSettings parseSettings(AdsRouter settingsBuilder, JSONObject jsonObject) {
        return createDefaultSettings(settingsBuilder);
    }

    @Override
    public final void logCrashEvent(Bundle bundle) {
        // Level 3 is Log.DEBUG, so the skip message appears only when debug logging is enabled for
        // that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public final void logEvent(String str, long value) {
    }

    @Override
    public final Object onSettingsFetched(TaskHandle task) {
        // A failed fetch is only logged. The method returns null either way and throws nothing.
        if (!task.isSuccessful()) {
            String errorMessage = "Error fetching settings.";
            Log.e("FirebaseCrashlytics", errorMessage, task.getException());
        }

        return null;
    }


    /**
     * Both remote checks pass true. Kind 5 checks local first: a nonzero local gives -1 without
     * any remote call. Otherwise a nonzero remote gives 1, and two zeros leave choice as the new
     * ResolvedState holds it.
     */
    @Override
    public final ResolvedState resolveState(Context appContext, String stateName, PermissionSource actionRef) {
        int state;
        ResolvedState result;

        switch(this.kind) {
            case 5:
                result = new ResolvedState();
                result.local = actionRef.checkPermission(appContext, stateName);
                if (result.local != 0) {
                    result.choice = -1;
                } else {
                    state = actionRef.checkRemote(appContext, stateName, true);
                    result.remote = state;
                    if (state != 0) {
                        result.choice = 1;
                    }
                }
                break;
            case 6:
                result = new ResolvedState();
                result.local = actionRef.checkPermission(appContext, stateName);
                state = actionRef.checkRemote(appContext, stateName, true);
                result.remote = state;

                if (result.local == 0 && state == 0) {
                    result.choice = 0;
                } else if (result.local >= state) {
                    result.choice = -1;
                } else {
                    result.choice = 1;
                }
                break;

            default:
                result = new ResolvedState();
                result.local = actionRef.checkPermission(appContext, stateName);
                state = actionRef.checkRemote(appContext, stateName, true);
                result.remote = state;

                if (result.local == 0 && state == 0) {
                    result.choice = 0;
                } else if (state >= result.local) {
                    result.choice = 1;
                } else {
                    result.choice = -1;
                }

                break;
        }

        return result;
    }

    @Override
    public final String getVersion() {
        return null;
    }

    @Override
    public final void onAdClosed() {
    }
}
