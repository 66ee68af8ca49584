package tarot;

import android.app.Application;

/**
 * The Application the manifest names: sets up the themes and the tarot data before any screen or
 * worker reads TarotApp.
 */
public final class TarotApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		TarotApp.setUp(this);
	}
}
