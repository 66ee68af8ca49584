package tarot;

import android.app.Application;

import androidx.work.Configuration;

/**
 * The Application the manifest names: sets up the themes and the tarot data before any screen or
 * worker reads TarotApp. WorkManager is initialised on first use with the default configuration.
 */
public final class TarotApplication extends Application implements Configuration.Provider {
	@Override
	public void onCreate() {
		super.onCreate();
		TarotApp.setUp(this);
	}

	@Override
	public Configuration getWorkManagerConfiguration() {
		return new Configuration.Builder().build();
	}
}
