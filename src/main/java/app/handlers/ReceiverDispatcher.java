/*
 * One BroadcastReceiver class backs several unrelated receivers: kind picks the branch in
 * onReceive and target is cast to the type that branch needs. Branches set constraint trackers
 * from power, battery and storage broadcasts, pass a broadcast on to registered receivers whose
 * filters match, record whether the user is present, turn the active connection into a numeric
 * network code, and hand a measurement trigger action to an analytics scheduler; the rest call a
 * method on target. The single-argument constructor fixes kind 8, which runs the default branch.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.analytics.AnalyticsFlags;
import app.analytics.AnalyticsLog;
import app.analytics.AnalyticsService;
import app.analytics.TaskScheduler;
import app.cardview.MultiTaskRunnable;
import app.constraints.BatteryLevelTracker;
import app.constraints.BroadcastTracker;
import app.constraints.ChargingTracker;
import app.constraints.StorageTracker;
import app.logging.DebugLog;
import app.receivers.ReceiverRegistry;
import app.receivers.ScreenStateMonitor;

import com.google.android.gms.internal.ads.bt0;
import com.google.android.gms.internal.ads.fn0;
import com.google.android.gms.internal.ads.h9_2;
import com.google.android.gms.internal.ads.io0;
import com.google.android.gms.internal.ads.qa;
import com.google.android.gms.internal.ads.ws0;
import com.google.android.gms.internal.measurement.ba;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class ReceiverDispatcher extends BroadcastReceiver {
	
	/**
	 * Any value other than 0 to 7 runs the analytics branch under default.
	 */
	public final int kind;
	public final Object target;

	public ReceiverDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Same as the other two-argument constructor, with its arguments in the other order.
	 */
	public ReceiverDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Kind 8 has no case of its own, so it reaches default.
	 */
	public ReceiverDispatcher(AnalyticsService target) {
		this.kind = 8;
		this.target = target;
	}


	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (kind) {
			case 0: {
				BroadcastListener listener = (BroadcastListener) target;
				listener.onBroadcast();
				break;
			}
			case 1: { // charging, battery level and storage trackers
				// Tracker type 0 follows charging, 1 battery level and any other value storage;
				// every path of this inner switch returns, so control never falls into case 2.
				BroadcastTracker tracker = (BroadcastTracker) target;
				switch (tracker.trackerType) {
					case 0: {
						String action = intent.getAction();
						if (action == null) {
							return;
						}
						DebugLog.get().debug(ChargingTracker.TAG, "Received ".concat(action));
						// Power disconnected and discharging set false, charging and power
						// connected set true, and any other action changes nothing.
						switch (action) {
							case "android.intent.action.ACTION_POWER_DISCONNECTED":
								tracker.setState(Boolean.FALSE);
								return;
							case "android.os.action.DISCHARGING":
								tracker.setState(Boolean.FALSE);
								return;
							case "android.os.action.CHARGING":
								tracker.setState(Boolean.TRUE);
								return;
							case "android.intent.action.ACTION_POWER_CONNECTED":
								tracker.setState(Boolean.TRUE);
								return;
							default:
								return;
						}
					}
					case 1: {
						if (intent.getAction() == null) {
							return;
						}
						DebugLog.get().debug(BatteryLevelTracker.TAG, "Received " + intent.getAction());
						String action = intent.getAction();
						if (action == null) {
							return;
						}
						// A matching hash alone never changes state; equals must also match, so
						// BATTERY_OKAY sets true, BATTERY_LOW sets false and anything else returns
						// untouched.
						int hashCode = action.hashCode();
						if (hashCode == -1980154005) {
							if (action.equals("android.intent.action.BATTERY_OKAY")) {
								tracker.setState(Boolean.TRUE);
								return;
							}
							return;
						} else if (hashCode == 490310653 && action.equals("android.intent.action.BATTERY_LOW")) {
							tracker.setState(Boolean.FALSE);
							return;
						} else {
							return;
						}
					}
					default: {
						if (intent.getAction() == null) {
							return;
						}
						DebugLog.get().debug(StorageTracker.TAG, "Received " + intent.getAction());
						String action = intent.getAction();
						if (action == null) {
							return;
						}
						int hashCode = action.hashCode();
						// Same pattern for storage: DEVICE_STORAGE_LOW sets false,
						// DEVICE_STORAGE_OK sets true.
						if (hashCode == -1181163412) {
							if (action.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
								tracker.setState(Boolean.FALSE);
								return;
							}
							return;
						} else if (hashCode == -730838620 && action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
							tracker.setState(Boolean.TRUE);
							return;
						} else {
							return;
						}
					}
				}
			}
			case 2: {
				bt0.x(target);
				throw null;
			}
			case 3: { // forwards to every registered receiver whose filter matches
				// Holding the registry's lock, matching receivers are gathered first and called
				// afterwards, so the filter map is not walked while they run; only the action is
				// matched, and receivers run in the map's iteration order.
				synchronized (target) {
					ArrayList list = new ArrayList();
					for (Map.Entry entry : (Set<Map.Entry>) ((Map) ((ReceiverRegistry) target).filters).entrySet()) {
						if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
							list.add((BroadcastReceiver) entry.getKey());
						}
					}
					int size = list.size();
					for (int i = 0; i < size; i++) {
						((BroadcastReceiver) list.get(i)).onReceive(context, intent);
					}
				}
				break;
			}
			case 4: { // screen state
				// USER_PRESENT sets true and SCREEN_OFF sets false; any other action, screen-on
				// included, leaves the flag as it was.
				if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
					((ScreenStateMonitor) target).userPresent = true;
				} else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
					((ScreenStateMonitor) target).userPresent = false;
				}
				break;
			}
			case 5: {
				h9_2 receiverTarget = (h9_2) target;
				receiverTarget.d();
				break;
			}
			case 6: {
				qa receiverTarget = (qa) target;
				receiverTarget.c(3);
				break;
			}
			case 7: { // maps the active connection to a network type code
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
				// The code stays 0 when there is no connectivity manager or reading the network
				// throws SecurityException.
				int networkType = 0;
				if (connectivityManager != null) {
					try {
						NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
						// No active network, or one not connected, gives 1.
						if (networkInfo == null || !networkInfo.isConnected()) {
							networkType = 1;
						} else {
							int type = networkInfo.getType();
							// For example type 1 gives 2, type 6 gives 5 and type 9 gives 7; types
							// 0, 4 and 5 go by subtype, and any other type gives 8.
							if (type == 1) {
								networkType = 2;
							} else if (type == 6) {
								networkType = 5;
							} else if (type == 9) {
								networkType = 7;
							} else if (type != 0 && type != 4 && type != 5) {
								networkType = 8;
							} else {
								// mobile connections are told apart by their subtype
								switch (networkInfo.getSubtype()) {
									case 1:
									case 2: {
										networkType = 3;
										break;
									}
									case 3:
									case 4:
									case 5:
									case 6:
									case 7:
									case 8:
									case 9:
									case 10:
									case 11:
									case 12:
									case 14:
									case 15:
									case 17: {
										networkType = 4;
										break;
									}
									case 13: {
										networkType = 5;
										break;
									}
									case 18: {
										networkType = 2;
										break;
									}
									case 20: {
										networkType = ws0.a >= 29 ? 9 : 0;
										break;
									}
									default: {
										networkType = 6;
										break;
									}
								}
							}
						}
					} catch (SecurityException e) {
						networkType = 0;
					}
				}
				// When ws0.a is at least 31 and the code is 5, a fn0 callback built on the
				// listener is registered on the main executor and unregistered at once instead of
				// reporting directly; if that throws, 5 is reported, and both paths return before
				// the break.
				if (ws0.a >= 31 && networkType == 5) {
					final io0 listener = (io0) target;
					try {
						TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
						fn0 callback = new fn0(listener);
						telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
						telephonyManager.unregisterTelephonyCallback(callback);
						return;
					} catch (RuntimeException e) {
						io0.d(5, listener);
						return;
					}
				} else {
					io0.d(networkType, (io0) target);
				}
				break;
			}
			default: {
				AnalyticsService service = (AnalyticsService) target;
				// A null intent, a null action or any action but TRIGGERS_AVAILABLE only logs a
				// warning and stops.
				if (intent == null) {
					AnalyticsLog log = service.log;
					AnalyticsService.checkInitialized(log);
					log.warn.log("App receiver called with null intent");
					break;
				}
				String action = intent.getAction();
				if (action == null) {
					AnalyticsLog log = service.log;
					AnalyticsService.checkInitialized(log);
					log.warn.log("App receiver called with null action");
					break;
				}
				if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
					AnalyticsLog log = service.log;
					AnalyticsService.checkInitialized(log);
					log.warn.log("App receiver called with unknown action");
					break;
				}
				ba.a();
				// With the trigger flag off the broadcast is dropped without any log.
				if (!service.config.isEnabled(null, AnalyticsFlags.TRIGGER_NOTIFICATIONS)) {
					break;
				}
				AnalyticsLog log = service.log;
				AnalyticsService.checkInitialized(log);
				log.debug.log("App receiver notified triggers are available");
				TaskScheduler scheduler = service.scheduler;
				AnalyticsService.checkInitialized(scheduler);
				// The work is queued on the scheduler as task kind 19 rather than done inside
				// onReceive.
				scheduler.post(new MultiTaskRunnable(19, service));
				break;
			}
		}
	}

}
