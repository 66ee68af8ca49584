/*
 * Builds the home screen, where four image buttons share one touch listener and each gets its own
 * click listener, with their labels styled by applyBackground. onCreate tracks the screen
 * orientation and pixel size, opens the day card once when launched with the "activity" extra set
 * to "day", attaches a layout animation to the icon group when animations are enabled, and finally
 * runs the startup tasks. onResume resumes the shared app state, records a page view and replays
 * that animation. The options menu adds an About entry and also answers item ids 44 and 45 by
 * opening the spread list or spread editor.
 */
package com.zalverel.tarotapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalverel.tarotcore.AppSettings;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.StartupTasks;
import com.zalverel.tarotcore.ThemeState;
import com.zalverel.tarotcore.activity.SpreadEditorActivity;
import com.zalverel.tarotcore.activity.SpreadListActivity;
import com.zalverel.tarotcore.activity.TarotActivity;
import com.zalverel.tarotcore.view.AnimationFactory;
import com.zalverel.tarotcore.view.LabelView;
import com.zalverel.tarotcore.view.ModernAnimationFactory;
import com.zalverel.tarotdb.util.ActivityUtils;
import com.hemisphere3.tarot.R;

public class HomeActivity extends TarotActivity {
	private LabelView singleCardLabel;
	private LabelView spreadsLabel;
	private LabelView browseCardLabel;
    private LabelView profileLabel;

	private ViewGroup iconLayout;
	
	boolean dayCheckDone = false;
	
	private boolean isLandscape = false;
	
	/**
	 * One listener instance is shared by all four buttons rather than created per button.
	 */
	private View.OnTouchListener touchListener = new HomeTouchListener(this);

	@Override
	final protected void applyBackground() {
		super.applyBackground();

		AppState.TextStyles.applyTitleStyle(singleCardLabel);
        AppState.TextStyles.applyTitleStyle(profileLabel);
        AppState.TextStyles.applyTitleStyle(spreadsLabel);
		AppState.TextStyles.applyTitleStyle(browseCardLabel);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home);
        
        iconLayout = (ViewGroup) findViewById(R.id.icon_layout);
        
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        
		// A 480 by 800 pixel display, for example, gives "480x800", sent as the tracker's label.
		String dimensions = new StringBuilder().append(metrics.widthPixels).append("x").append(metrics.heightPixels).toString();
		
		isLandscape = ActivityUtils.isLandscape((Context) this);
		
		if ( isLandscape ) {
			AppState.Tracker.trackEvent("Home", "landscape", dimensions);
		} else {
			AppState.Tracker.trackEvent("Home", "portrait", dimensions);
			
			// Padding values are raw pixels, and only portrait layouts on large screens get the
			// extra 200 at the bottom.
			if ( ActivityUtils.isLargeScreen(this) )
				iconLayout.setPadding(30, 30, 30, 200);	
		}
		
		TextView title = (TextView) findViewById(R.id.title_text);
        AppState.TextStyles.applyTitleStyle(title);
		
        TextView note = (TextView) findViewById(R.id.pro_text);
		if ( note != null ) {
			ThemeState styles = AppState.TextStyles;
			// A shadow colour of 0 is taken to mean the theme has no shadow, so the note keeps its
			// default look.
			if (styles.primaryStyle.shadowColor != 0) 
				note.setShadowLayer(1.5f, 2.0f, 2.0f, styles.primaryStyle.shadowColor);
		}
		
		ImageView button = (ImageView) findViewById(R.id.single_card_button);
		button.setOnTouchListener(touchListener);
		button.setOnClickListener(new SingleCardClickListener(this));
        singleCardLabel = (LabelView) findViewById(R.id.single_card_label);
		
		button = (ImageView) findViewById(R.id.profile_button);
        button.setOnTouchListener(touchListener);
        button.setOnClickListener(new ProfileClickListener(this));
        profileLabel = (LabelView) findViewById(R.id.profile_label);

        button = (ImageView) findViewById(R.id.spreads_button);
		button.setOnTouchListener(touchListener);
		button.setOnClickListener(new SpreadsClickListener(this));
        spreadsLabel = (LabelView) findViewById(R.id.spreads_label);

        button = (ImageView) findViewById(R.id.browse_card_button);
		button.setOnTouchListener(touchListener);
		button.setOnClickListener(new BrowseCardClickListener(this));
		browseCardLabel = (LabelView) findViewById(R.id.browse_card_label); 
		
        // Only a fresh start is checked, so recreating the activity with a saved state, as on
        // rotation, does not reopen the day card.
        if (savedInstanceState == null) {
	        Bundle extras = getIntent().getExtras();
	        if ( extras != null )  {
	            String activityName = extras.getString("activity");
	        	if ( "day".equalsIgnoreCase(activityName) ) {
	        		// Clearing the extra stops the same intent from showing the day card a second
	        		// time.
	        		getIntent().putExtra("activity", (String) null);
	        		AppState.showDayCard((Context) this);
	        	}
	        }
        }
        
        applyBackground();
        
    	// Animation settings
    	
    	if ( AppSettings.isAnimationEnabled(this) ) {
    		AnimationFactory factory;
    		
    		// Build.VERSION.SDK is a string, so it is parsed before comparing with DONUT; releases
    		// below DONUT get the basic factory.
    		if ( Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.DONUT) {
    			factory = new AnimationFactory();
    		} else {
    			factory = new ModernAnimationFactory();
    		}
    		
    		LayoutAnimationController controller;
			// The 0.3 delay starts each child's animation 0.3 of the animation duration after the
			// previous one, giving a staggered entry.
			controller = new LayoutAnimationController(factory.createAnimation(), 0.3f);
	        
	        iconLayout.setLayoutAnimation(controller);
    	}
    	
    	StartupTasks.run(this);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 2 matches the about case in onOptionsItemSelected.
		menu.add(0, 2, 0, "About").setIcon(android.R.drawable.ic_menu_info_details);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		
	    switch (item.getItemId()) {
	        case 45: // list spreads
	        	handled = true;
				startActivity(new Intent(this, SpreadListActivity.class));
	            break;
		        
	        case 44: // create spread
	        	handled = true;
				startActivity(new Intent(this, SpreadEditorActivity.class));
	            break;
		
		    case 2: // about
		    	handled = true;
		    	AppState.AboutDialog.show(this);
		        break;
		            
	        default:
	        	// Any id not handled here, including ones the superclass adds, is passed to the
	        	// superclass, whose result is returned.
	        	handled = super.onOptionsItemSelected(item);
	            break;
	    }

	    return handled;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    outState.putBoolean("saved", true);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		AppState.resume(this);

		AppState.Tracker.trackPageView("/Home");

		// Replays the controller set in onCreate each time the screen comes back to the
		// foreground, not only on first creation.
		if ( AppSettings.isAnimationEnabled(this) ) 
        	iconLayout.startLayoutAnimation();
	}
}
