package reporting;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service (Crashlytics-shaped), which is not served here: it
 * writes what it would report to the device log.
 */
public final class Logger {
	private static final Logger instance = new Logger();

	public static Logger getInstance() {
		return instance;
	}

	public void log(String message) {
		Log.i("Logger", message);
	}

	public void recordException(Throwable throwable) {
		Log.w("Logger", "recorded", throwable);
	}
}
