// Library code that the decompiler merged into MultiTaskRunnable: the Google Mobile Ads, Firebase measurement and Material cases of an R8-merged Runnable.
// Taken out of that class, which is built without it; kept here, out of the build, as the
// first commit had it (README: "Out of the build").

// ---- first commit, app/cardview/MultiTaskRunnable.java lines 9-19

import com.zalverel.tarotcore.view.CutCardLayout;
import com.google.android.gms.internal.ads.eq;
import com.google.android.gms.internal.ads.w2_2;
import com.google.android.gms.internal.ads.wj;
import com.google.android.gms.internal.measurement.ha;
import com.google.android.gms.internal.measurement.ka;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Collections;

// ---- first commit, app/cardview/MultiTaskRunnable.java lines 23-38
import app.util.ScreenUtils;

import w4.n2_2;
import w4.p2_2;
import w4.q2_2;

import y4.e0_2;
import y4.h0_2;

import z5.b3_2;
import z5.c3_2;
import z5.g2_2;
import z5.h5_2;
import z5.r3_2;
import z5.t4_2;
import z5.w4_2;

// ---- first commit, app/cardview/MultiTaskRunnable.java lines 117-136
            case 9:
                /**
                 * Runs the payload as a Runnable. Any Exception it throws is logged under the
                 * "Executor" tag and swallowed, so the caller of run never sees it. An Error is
                 * not caught and still propagates.
                 */
                try {
                    ((Runnable) obj).run();
                    return;
                } catch (Exception e) {
                    r5.a_2.l("Executor", "Background execution failure.", e);
                    return;
                }
            case 10:
                /**
                 * The listener is reached through two nested fields of the payload. When it is
                 * null the case does nothing, and a RemoteException from G is logged instead of
                 * rethrown.
                 */
                w4.w_2 adListener = ((n2_2) obj).p.p;
                if (adListener != null) {
                    try {
                        adListener.G(1);
                        return;
                    } catch (RemoteException e) {
                        e0_2.k("Could not notify onAdFailedToLoad event.", e);

// ---- first commit, app/cardview/MultiTaskRunnable.java lines 140-149
                return;
            case 11:
                // Same pattern as case 10, but the listener sits directly on the payload's p
                // field.
                w4.w_2 failureListener = ((p2_2) obj).p;
                if (failureListener != null) {
                    try {
                        failureListener.G(1);
                        return;
                    } catch (RemoteException e) {
                        e0_2.k("Could not notify onAdFailedToLoad event.", e);
                        return;

// ---- first commit, app/cardview/MultiTaskRunnable.java lines 151-292
                }
                return;
            case 12:
                wj completeListener = ((q2_2) obj).p;
                if (completeListener != null) {
                    try {
                        // Reports completion with Collections.emptyList(), which is immutable, so
                        // the receiver cannot add to it.
                        completeListener.U1(Collections.emptyList());
                        return;
                    } catch (RemoteException e) {
                        e0_2.k("Could not notify onComplete event.", e);
                        return;
                    }
                }
                return;
            case 13:
                // Here the payload itself is the callback, so the null check guards against a null
                // payload rather than a missing field.
                eq remoteCallback = (eq) obj;
                if (remoteCallback != null) {
                    try {
                        remoteCallback.G(1);
                        return;
                    } catch (RemoteException e) {
                        e0_2.l("#007 Could not call remote method.", e);
                        return;
                    }
                }
                return;
            case 14:
                ((x4.j_2) obj).e();
                return;
            case 15:
                y4.m_2 task = (y4.m_2) obj;
                // Both calls discard their results. Calling getClass on a null task throws
                // NullPointerException before a() runs, so it acts as a null check.
                Thread.currentThread();
                task.getClass();
                task.a();
                return;
            case 16:
                ((h0_2) obj).o();
                return;
            case 17:
                v5.f_2 store = (v5.f_2) obj;
                SharedPreferences sharedPreferences = store.a.getSharedPreferences("app_set_id_storage", 0);
                // A missing key yields -1, so a stored value of -1 is treated the same as never
                // used and never expires.
                long lastUsed = sharedPreferences.getLong("app_set_id_last_used_time", -1L);
                // The stored app set ID expires 390 days after it was last used
                long expiry = lastUsed != -1 ? 33696000000L + lastUsed : -1L;
                // For example, a lastUsed of 1,000 gives an expiry of 33,696,001,000. Once the
                // current time passes that, both the ID and its timestamp are removed.
                if (expiry != -1 && System.currentTimeMillis() > expiry) {
                    Context context = store.a;
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID generated for App ".concat(String.valueOf(context.getPackageName())));
                    }
                    // Each key is removed in its own synchronous commit. A failed first removal is
                    // only logged and does not stop the second.
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID last used time for App ".concat(String.valueOf(context.getPackageName())));
                    }
                    return;
                }
                return;
            case 18:
                w4_2 backgroundTask = (w4_2) obj;
                // The task carries two values read here, not from a clock: p becomes the
                // background timestamp, and q is the elapsed value passed to the session update.
                m4_2 service = backgroundTask.r;
                long timestamp = backgroundTask.p;
                ((t4_2) service.r).q();
                ((t4_2) service.r).j().B.c("Application going to the background");
                ((t4_2) service.r).o().G.a(true);
                t4_2 scion = (t4_2) service.r;
                scion.q();
                scion.s = true;
                // The session update runs only when D() on l() returns false. The timestamp branch
                // below runs either way.
                if (!((t4_2) service.r).l().D()) {
                    w2_2 session = ((t4_2) service.r).u;
                    long elapsed = backgroundTask.q;
                    ((z5.l_2) session.r).a();
                    ((t4_2) service.r).u.d(elapsed, false, false);
                }
                ((ka) ha.q.get()).getClass();
                // When the B0 check passes, the timestamp is only logged. Otherwise it is recorded
                // as an "_ab" event with origin "auto" and an empty Bundle.
                if (((t4_2) service.r).l().z(null, z5.u_2.B0)) {
                    ((t4_2) service.r).j().A.b(Long.valueOf(timestamp), "Application backgrounded at: timestamp_millis");
                    return;
                } else {
                    ((t4_2) service.r).t().A(timestamp, new Bundle(), "auto", "_ab");
                    return;
                }
            case 19:
                c3_2 measurement = (c3_2) obj;
                h5_2 config = measurement.A;
                // Each static call on c3_2 is made on a member just before that member is used.
                c3_2.e(config);
                if (!config.D0()) {
                    g2_2 logger = measurement.x;
                    c3_2.f(logger);
                    logger.x.c("registerTrigger called but app not eligible");
                    return;
                } else {
                    r3_2 triggerSource = measurement.E;
                    c3_2.c(triggerSource);
                    // The trigger work runs on a new, unpooled thread, so run returns without
                    // waiting for it.
                    new Thread(new b3_2(triggerSource, 3)).start();
                    return;
                }
            case 20:
                // Reading s while holding the lock on r keeps the null check and the call to a()
                // atomic against other code that holds the same lock.
                synchronized (((c6.n_2) obj).r) {
                    Object pending = ((c6.n_2) obj).s;
                    if (pending != null) {
                        ((c6.c_2) pending).a();
                    }
                }
                return;
            case 21:
                l5.k_2 settleTask = (l5.k_2) obj;
                // The c flag is cleared on every run, before either branch is chosen.
                settleTask.c = false;
                q0.d_2 dragHelper = ((BottomSheetBehavior) settleTask.b).M;
                // While the drag helper reports g() as true, the task passes d to its own a()
                // again. Otherwise it applies d through D only when L equals 2.
                if (dragHelper != null && dragHelper.g()) {
                    settleTask.a(settleTask.d);
                    return;
                } else {
                    if (((BottomSheetBehavior) settleTask.b).L == 2) {
                        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTask.b;
                        bottomSheetBehavior.D(settleTask.d);
                        return;
                    }
                    return;
                }
            // The ThreadLocal is set only for whichever thread runs this, so other threads keep
            // their own value.
            default:
                ((ThreadLocal) ((l2.i_2) obj).s).set(Boolean.TRUE);
                return;
        }
    }

    // Kind 17 routes run to the app set ID expiry check, with the store as the payload.
    public MultiTaskRunnable(v5.f_2 appSetIdStore) {
        this.kind = 17;
        this.payload = appSetIdStore;
    }
}
