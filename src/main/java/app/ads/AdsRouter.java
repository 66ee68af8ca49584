/*
 * Bundles three jobs, and the int type field picks the rule used by resolveState. The jobs are
 * wrapping registrar components with tracing factories, turning a settings JSON object into
 * CrashSettings, and resolving a local-versus-remote choice through a PermissionSource. The static
 * launch helpers work as a pair: handleOpenGmsg builds a VIEW intent from a LaunchIntentInfo when
 * the request carries none, then hands it to openIntent. openIntent either goes through
 * IntentLauncher's launcher path or starts the activity directly, and it reports to the optional
 * callback and listener. The tab helpers compute an indicator rectangle for each of two tabs and
 * set the drawable's horizontal bounds between them.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.sw0;
import com.google.android.gms.internal.ads.ue;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import adclient.AdFlags;
import adutil.AdLog;
import adutil.IntentLauncher;
import anim.Interpolation;
import components.ComponentSpec;
import components.RegistrarProcessor;
import features.FeatureToggles;
import modules.PermissionSource;
import modules.ResolvedState;
import modules.StateResolver;
import sessions.SessionLimits;
import settings.CrashSettings;
import settings.SettingsParser;
import tabs.TabContentView;
import tracing.TracedFactory;

public class AdsRouter implements StateResolver, SettingsParser, RegistrarProcessor {
    /**
     * Selects the resolveState branch. Values 5, 6 and 7 have their own rules, and every other
     * value takes the default branch, including 2 and 10 from the two constructors that do not
     * take a type.
     */
    public int type;

    public AdsRouter(int type) {
        this.type = type;
    }

    /**
     * The argument is ignored, and the router always gets type 2.
     */
    public AdsRouter(Object object) {
        this(2);
    }

    public AdsRouter() {
        this(10);
    }

    /**
     * Returns a new list in the registrar's order. Each component with a non-null name is rebuilt
     * with a TracedFactory in place of its factory, and all its other fields are copied. Unnamed
     * components are added unchanged.
     */
    @Override
    public final List wrapComponents(ComponentRegistrar componentRegistrar) {
        List components = componentRegistrar.getComponents();
        ArrayList components2 = new ArrayList();
        Iterator it = components.iterator();
        while (it.hasNext()) {
            ComponentSpec componentRegistration = (ComponentSpec) it.next();
            String string = componentRegistration.name;
            if (string != null) {
                TracedFactory tracedFactory = new TracedFactory(1, componentRegistration, string);
                componentRegistration = new ComponentSpec(string, componentRegistration.interfaces, componentRegistration.dependencies, componentRegistration.instantiation, componentRegistration.type, tracedFactory, componentRegistration.events);
            }
            components2.add(componentRegistration);
        }
        return components2;
    }

    /**
     * Every top-level and session value is read with a fallback: cache_duration 3600 s, upload
     * rate 10.0, backoff base 1.2, step 60 s and custom exception limit 8. The features object is
     * the exception, because getJSONObject throws JSONException when it is absent. The adsRouter
     * argument is not read.
     */
    @Override
    public final CrashSettings parseSettings(AdsRouter adsRouter, JSONObject settingsJson) throws JSONException {
        // The settings version is read and discarded, so it does not affect the result.
        settingsJson.optInt("settings_version", 0);
        int sessionLength = settingsJson.optInt("cache_duration", 3600);
        double maxLoggedExceptions = settingsJson.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double onDemandBackoffBase = settingsJson.optDouble("on_demand_backoff_base", 1.2);
        int onDemandBackoffStepDurationSeconds = settingsJson.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionLimits sessionLimits = null;
        // Without a session object an empty one is used, so optInt yields the fallback 8. The
        // second SessionLimits value is fixed at 4 in both branches.
        if(settingsJson.has("session")){
            JSONObject sessionData = settingsJson.getJSONObject("session");
            int customExceptionLimit = sessionData.optInt("max_custom_exception_events", 8);
            sessionLimits = new SessionLimits(customExceptionLimit, 4);

        }
        else{
            JSONObject sessionData = new JSONObject();
            int customExceptionLimit = sessionData.optInt("max_custom_exception_events", 8);
            sessionLimits = new SessionLimits(customExceptionLimit, 4);

        }

        JSONObject featuresData = settingsJson.getJSONObject("features");
        boolean reportsCollectionEnabled = featuresData.optBoolean("collect_reports", true);
        // ANR and build-id collection default to off, while report collection defaults to on.
        boolean anrCollectionEnabled = featuresData.optBoolean("collect_anrs", false);
        boolean buildIdCollectionEnabled = featuresData.optBoolean("collect_build_ids", false);
        FeatureToggles featureToggles = new FeatureToggles(reportsCollectionEnabled, anrCollectionEnabled, buildIdCollectionEnabled);
        long durationSeconds = sessionLength;
        long expiresAtMillis;
        // An explicit expires_at is taken as given. Otherwise expiry is now plus the cache
        // duration in milliseconds, so 3600 s gives now + 3,600,000 ms.
        if (settingsJson.has("expires_at")) {
            expiresAtMillis = settingsJson.optLong("expires_at");
        } else {
            expiresAtMillis = durationSeconds * 1000 + System.currentTimeMillis();
        }

        CrashSettings buildAdSettings = new CrashSettings(expiresAtMillis, sessionLimits, featureToggles, maxLoggedExceptions, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);

        return buildAdSettings;
    }

    /**
     * Returns TelephonyManager's current network type constant for the device. The router's type
     * plays no part.
     */
    public int getNetworkType2(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        int networkType = telephonyManager.getNetworkType();
        return networkType;

    }

    /**
     * A null request returns false at once. A ready-made intent in the request is opened as is.
     * Otherwise a VIEW intent is built from url, mimeType, packageName, componentName and
     * intentFlags. An empty URL or an unsplittable component name returns false before anything is
     * launched. The result is whatever openIntent returns.
     */
    public static final boolean handleOpenGmsg(Context context, LaunchIntentInfo request, LaunchCallback callback, LaunchListener result) {
        if (request == null) {
            AdLog.warn("No intent data for launcher overlay.");
            return false;
        } else {
            ue.a(context);
            boolean useChromeCustomTabs = request.useCustomTabs;
            Intent intent = request.intent;

            if (intent != null) {
                return openIntent(context, intent, callback, result, useChromeCustomTabs);
            } else {
                Intent dataIntent = new Intent();
                String url = request.url;
                if (TextUtils.isEmpty(url)) {
                    AdLog.warn("Open GMSG did not contain a URL.");
                    return false;
                } else {
                    String mimeType = request.mimeType;
                    // setDataAndType is used when a MIME type exists, because setData alone clears
                    // any type on the intent.
                    if (!TextUtils.isEmpty(mimeType)) {
                        dataIntent.setDataAndType(Uri.parse(url), mimeType);
                    } else {
                        dataIntent.setData(Uri.parse(url));
                    }

                    dataIntent.setAction("android.intent.action.VIEW");
                    String packageName = request.packageName;
                    if (!TextUtils.isEmpty(packageName)) {
                        dataIntent.setPackage(packageName);
                    }

                    String componentName = request.componentName;
                    if (!TextUtils.isEmpty(componentName)) {
                        // The component comes as package/class, and the split limit of 2 keeps any
                        // later slash in the class part. For example,
                        // "com.example/com.example.Main" gives package com.example and class
                        // com.example.Main. A string with no slash is rejected.
                        String[] divided = componentName.split("/", 2);
                        if (divided.length < 2) {
                            AdLog.warn("Could not parse component name from open GMSG: " + componentName);
                            return false;
                        }

                        dataIntent.setClassName(divided[0], divided[1]);
                    }

                    String flags = request.intentFlags;
                    if (!TextUtils.isEmpty(flags)) {
                        int intFlags;
                        try {
                            // Flags are parsed as a decimal int. An unparsable value becomes 0, so
                            // the addFlags call then changes nothing.
                            intFlags = Integer.parseInt(flags);
                        } catch (NumberFormatException e) {
                            intFlags = 0;
                            AdLog.warn("Could not parse intent flags.");
                        }

                        dataIntent.addFlags(intFlags);
                    }

                    // The AdFlags value for ue.P3 is checked first. When it is true, the intent
                    // gets FLAG_ACTIVITY_NEW_TASK and the custom-tabs opt-out extra, and the value
                    // for ue.O3 is not consulted.
                    if ((Boolean) AdFlags.instance.values.get(ue.P3)) {
                        dataIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dataIntent.putExtra("android.support.customtabs.extra.user_opt_out", true);
                    } else if ((Boolean) AdFlags.instance.values.get(ue.O3)) {
                        IntentLauncher.addCustomTabsExtras(context, dataIntent);
                    }

                    return openIntent(context, dataIntent, callback, result, useChromeCustomTabs);
                }
            }
        }
    }

    /**
     * With useChromeCustomTabs, only the intent's data URI goes to
     * IntentLauncher.openWithLauncher, and the int code it returns is passed to the listener.
     * Otherwise the whole intent is started. On both paths callback.onLaunch fires only when no
     * ActivityNotFoundException was thrown, and a null callback or listener is skipped.
     */
    public static final boolean openIntent(Context context, Intent intent, LaunchCallback callback, LaunchListener result, boolean useChromeCustomTabs) {
        if (useChromeCustomTabs) {
            Uri targetUri = intent.getData();
            int entryIndex;

            try {
                entryIndex = IntentLauncher.openWithLauncher(context, targetUri);
                if (callback != null) {
                    callback.onLaunch();
                }
            } catch (ActivityNotFoundException errorException) {

                AdLog.warn(errorException.getMessage());
                // A missing handler is reported to the listener as code 6, which the return check
                // below counts as not launched.
                entryIndex = 6;
            }

            if (result != null) {
                result.onLauncherResult(entryIndex);
            }

            // Only result code 5 counts as launched
            return entryIndex == 5;
        } else {
            try {
                AdLog.debug("Launching an intent: " + intent.toURI());
                IntentLauncher.startActivity(context, intent);
                if (callback != null) {
                    callback.onLaunch();
                }

                if (result != null) {

                    result.onIntentStarted(true);
                }

                return true;
            } catch (ActivityNotFoundException errorException) {
                // Failure is logged and reported as false to the listener, and the exception does
                // not propagate.
                AdLog.warn(errorException.getMessage());
                if (result != null) {

                    result.onIntentStarted(false);
                }

                return false;
            }
        }
    }

    /**
     * Returns an empty rectangle for a null view. For a TabContentView when tabLayout.T is false,
     * the rectangle is centred on the view with the content's width and height. For example, left
     * 100, right 300, top 0, bottom 48 and content 80x20 give centre (200, 24) and RectF(160, 14,
     * 240, 34). Any other view gets its own bounds.
     */
    public static RectF computeTabIndicatorRect(TabLayout tabLayout, View startTabView) {
        if (startTabView == null) {
            return new RectF();
        } else {
            int startTabLeft;
            int startTabRight;
            if (!tabLayout.T && startTabView instanceof TabContentView) {
                TabContentView startTabViewToolbar = (TabContentView)startTabView;
                int contentWidth = startTabViewToolbar.getContentWidth();
                int contentHeight = startTabViewToolbar.getContentHeight();
                // Content narrower than the value sw0.i returns for 24 is widened to that value
                // before it is halved.
                startTabLeft = (int) sw0.i(startTabViewToolbar.getContext(), 24);
                if (contentWidth < startTabLeft) {
                    contentWidth = startTabLeft;
                }

                startTabLeft = startTabViewToolbar.getLeft();
                // Centre X is the average of left and right. startTabLeft is reused to hold the
                // left edge here and the top edge on the next step.
                startTabRight = (startTabViewToolbar.getRight() + startTabLeft) / 2;
                startTabLeft = startTabViewToolbar.getTop();
                int startTabBottom = (startTabViewToolbar.getBottom() + startTabLeft) / 2;
                contentWidth /= 2;
                startTabLeft = startTabRight / 2;
                contentHeight /= 2;
                return new RectF((float)(startTabRight - contentWidth), (float)(startTabBottom - contentHeight), (float)(startTabRight + contentWidth), (float)(startTabBottom + contentHeight));
            } else {
                // The variable names are crossed, but RectF still receives left, top, right and
                // bottom in that order.
                startTabRight = startTabView.getLeft();
                startTabLeft = startTabView.getRight();
                int startTabBottom = startTabView.getTop();
                int startTabTop = startTabView.getBottom();
                return new RectF(startTabRight, startTabBottom, startTabLeft, startTabTop);
            }
        }
    }

    /**
     * Only the horizontal edges move. Left and right are each passed to Interpolation.lerp with
     * the start tab's edge, indicatorPosition and the end tab's edge, after truncation to int. The
     * drawable keeps its current top and bottom.
     */
    public void updateIndicator(TabLayout tabLayout, View startTab, View endTab, float indicatorPosition, Drawable indicator) {
        RectF startRect = computeTabIndicatorRect(tabLayout, startTab);
        RectF endRect = computeTabIndicatorRect(tabLayout, endTab);
        indicator.setBounds(Interpolation.lerp((int)startRect.left, indicatorPosition, (int)endRect.left), indicator.getBounds().top, Interpolation.lerp((int)startRect.right, indicatorPosition, (int)endRect.right), indicator.getBounds().bottom);
    }

    /**
     * Fills a ResolvedState from checkPermission (local) and checkRemote (remote). choice is set
     * to 1 when the remote side wins, -1 when the local side wins, and 0 when both are zero. The
     * order of checks and the tie rule depend on type.
     */
    @Override
    public final ResolvedState resolveState(Context appContext, String

            stateIdentifier, PermissionSource permissionProcessorRef) {
        int state;
        ResolvedState permissionsStatus;
        switch (this.type) {
            case 5:
                permissionsStatus = new ResolvedState();
                // Remote is checked first with true, and any nonzero remote settles choice 1
                // without a local check. Only a zero remote leads to the local check. If that is
                // also zero, choice keeps whatever the new ResolvedState holds.
                state = permissionProcessorRef.checkRemote(appContext, stateIdentifier, true);
                permissionsStatus.remote = state;
                if (state != 0) {
                    permissionsStatus.choice = 1;
                } else {
                    state = permissionProcessorRef.checkPermission(appContext, stateIdentifier);
                    permissionsStatus.local = state;
                    if (state != 0) {
                        permissionsStatus.choice = -1;
                    }
                }
                break;
            case 6:
                permissionsStatus = new ResolvedState();
                // Only the remote check runs, with false, and local is never filled.
                permissionsStatus.remote = permissionProcessorRef.checkRemote(appContext, stateIdentifier, false);
                if (permissionsStatus.remote == 0) {
                    permissionsStatus.choice = 0;
                } else {
                    permissionsStatus.choice = 1;
                }
                break;
            case 7:
                permissionsStatus = new ResolvedState();
                // The remote check passes true only when the local value is 0, here and in the
                // default branch.
                permissionsStatus.local = permissionProcessorRef.checkPermission(appContext, stateIdentifier);
                if (permissionsStatus.local != 0) {
                    state = permissionProcessorRef.checkRemote(appContext, stateIdentifier, false);
                } else {
                    state = permissionProcessorRef.checkRemote(appContext, stateIdentifier, true);
                }
                permissionsStatus.remote = state;

                if (permissionsStatus.local == 0 && state == 0) {
                    permissionsStatus.choice = 0;
                } else if (permissionsStatus.local >= state) {
                    permissionsStatus.choice = -1;
                } else {
                    permissionsStatus.choice = 1;
                }
                break;
            default:
                permissionsStatus = new ResolvedState();
                permissionsStatus.local = permissionProcessorRef.checkPermission(appContext, stateIdentifier);
                if (permissionsStatus.local != 0) {
                    state = permissionProcessorRef.checkRemote(appContext, stateIdentifier, false);
                } else {
                    state = permissionProcessorRef.checkRemote(appContext, stateIdentifier, true);
                }
                permissionsStatus.remote = state;

                if (permissionsStatus.local == 0 && state == 0) {
                    permissionsStatus.choice = 0;
                } else if (state >= permissionsStatus.local) {
                    permissionsStatus.choice = 1;
                } else {
                    permissionsStatus.choice = -1;
                }
        }

        return permissionsStatus;
    }

}
