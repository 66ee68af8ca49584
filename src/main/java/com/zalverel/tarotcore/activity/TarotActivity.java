package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalverel.tarotcore.AppSettings;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.ThemeState;
import com.zalverel.tarotdb.TarotDb;
import com.hemisphere3.tarot.R;

/**
 * Base for all Tarot Core activities and defines common methods, including theme background
 * handling and restarting on preference changes. Subclasses may override onThemeChanged and
 * onModeChanged.
 */

public abstract class TarotActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, com.zalverel.tarotcore.view.ViewListener{

	public boolean restartOnResume = false;

    protected boolean hasCustomTitle = false;
    protected boolean fullScreen = false;

	@Override
	public final void trackEvent(Class category, String action, String label) {
		AppState.sharing.trackEvent(this, category, action, label);
	}

	@Override
	public  void onThemeChanged(boolean darkTheme) {
		// Override this method to apply theme-specific code changes.
	}
    
    @Override
    public void onModeChanged(boolean portrait) {
    	// Override this method to apply portrait/landscape specific code changes. 
    }
    
    /**
     * Must run after setContentView, because it needs R.id.background in the current layout. Type
     * 2 shows plain black, type 3 hides the view, and any other type shows the theme's image.
     * Without a theme nothing changes.
     */
    protected void applyBackground(){
        ThemeState state = AppState.themeState;
		if (state.theme != null){

            final ImageView background = (ImageView) findViewById(R.id.background);

            switch(state.theme.backgroundType){
                case 2: background.setImageDrawable(null);
                    background.setBackgroundColor(Color.BLACK);
                    background.setVisibility(View.VISIBLE);
                    break;
				case 3: background.setVisibility(View.GONE);
                    state.backgroundColor = -1;
					break;
                default:
					background.setImageResource(state.theme.getBackgroundResource(this.getResources()));
                    background.setVisibility(View.VISIBLE);
                    state.backgroundColor = -1;
                    break;
            }
        }
    }

	@Override
	public void refreshTheme(){
		AppState.initialize(this);
	}

    @Override
    public final Activity getActivity(){
        return this;
    }
    
    /**
	 * Initializes the app state, the database and the theme state, then applies the
	 * full-screen preference and hides the window title unless a custom title is used.
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // App state and the database are set up before the theme loads and before super.onCreate.
        // Subclasses can rely on them once their own super call returns.
        AppState.initialize(this.getApplicationContext());
        TarotDb.initialize(this);

		AppState.themeState.load(this);

        super.onCreate(savedInstanceState);
        
        //set layout state based on preference settings.
        if (this.fullScreen ? AppSettings.isAlternateFullScreen(this) : AppSettings.isFullScreen(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        // requestWindowFeature only works before content is set. Subclasses therefore call
        // setContentView after super.onCreate.
        if (!this.hasCustomTitle) {
        	this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
    }
    
    /**
	 * When flagged for restart, relaunches this activity with the same intent and
	 * finishes the current instance.
	 */
    @Override
    protected void onResume() {
        super.onResume();
    
    	// The activity restarts with its own intent, so the extras that configured it carry over.
    	if (this.restartOnResume) {
        	startActivity(getIntent());
            finish();
        }
        
    }

    /**
     * Recreates the activity when a shared preference changes.
     * 
     * @param sharedPreferences the object containing all shared pref settings for this activity.
     * @param key the specific shared preference that triggered this method.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    	// Recreate with current/new preference settings; the system runs the lifecycle and saves
    	// the state.
        recreate();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
