/*
 * Shared base for the app's screens. At creation it pins the display density, goes edge to edge,
 * and builds the shared sound pool and vibration patterns. If the card repository is empty, it
 * rebuilds and seeds the base tables and then ends the process. The public flags below must hold
 * their final values before bindViews runs: bindViews looks up optional views by id, sets their
 * insets, heights, colors and visibility, then hands off to updateBarVisibility. applyTheme and
 * setTitle restyle bound views from TarotApp.currentTheme. Purchase flags and the current reading
 * pass through the saved-state bundle, and any preference change recreates the screen.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Process;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hemisphere3.tarot.R;

import app.billing.AppUtils;
import app.cardgame.FeedbackManager;
import app.cardgame.Sound;
import app.cardgame.SoundLoadListener;
import app.cardview.RoundedRectDrawable;
import app.style.Reading;
import app.style.TarotDatabaseHelper;
import app.style.ThemeStyler;
import app.util.ScreenUtils;
import app.util.SeedData;
import tarot.TarotApp;

import java.util.Collection;
import java.util.Map;

/**
 * As a SharedPreferences listener, any changed key makes this screen recreate itself with its
 * current settings.
 */
public abstract class BaseActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int NONE = 0;

    /**
     * Fixed at true, so updateBarVisibility shows titleView whenever the layout has one.
     */
    public final boolean showTitle = true;
    /**
     * When set, setTitle shrinks titles longer than 18 characters instead of using the huge title
     * size.
     */
    public boolean compactTitle = false;
    /**
     * Read by bindViews and updateBarVisibility; false hides the tab strip.
     */
    public boolean showTabs = true;
    /**
     * Picks the tiny text-appearance styles that applyTheme passes to styleTabs.
     */
    public boolean smallTabText = false;
    public boolean showActionBar = true;
    /**
     * Paints appBar and tabLayout with the theme overlay color; otherwise both are transparent.
     */
    public boolean tintedBars = false;
    /**
     * Checked before overlaySecondary, so it wins when both are set; with neither set, bindViews
     * hides the overlay view.
     */
    public boolean overlayPrimary = false;
    public boolean overlaySecondary = false;
    /**
     * bindViews wires the back button only when this is true and hides it otherwise;
     * onOptionsItemSelected also sets it before going back.
     */
    public boolean backEnabled = false;
    public boolean homeEnabled = false;
    /**
     * styleTabs uses textSizeSmall when set and textSizeTiny otherwise.
     */
    public boolean largeTabText = false;
    /**
     * Copied from TarotApp.currentTheme in onCreate; applyTheme(true) picks up a newer instance.
     */
    public ThemeStyler theme;
    public ActionBar actionBar;
    public TextView titleView;
    public TabLayout tabLayout;
    public ImageButton backButton;
    public ImageButton homeButton;
    public ImageView backgroundView;
    public View overlay;
    public AppBarLayout appBar;
    public Toolbar toolbar;
    public ViewPager2 viewPager;

    /**
     * The single toast this screen may show; showToastAt cancels it before building a new one, and
     * onPause cancels it.
     */
    public Toast toast;

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added in both branches because the window only draws
     * the status bar color with it. A visible bar gets the overlay color; otherwise the bar is
     * transparent so edge-to-edge content shows beneath it. Reads this.theme, so onCreate must
     * have set it.
     */
    public final void applyStatusBar(boolean showBar) {
        if (showBar) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.theme.overlayColor);
        } else {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Dark status-bar icons are requested only for light themes. The request is posted to the
     * toolbar so it runs after the view is attached; toolbar must already be bound.
     */
    public final void applyLightStatusBar() {
        if (!this.theme.darkMode) {
            toolbar.post(() -> new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true));
        }
    }

    /**
     * With refresh true, this.theme adopts the current theme. The dark-mode branch reads
     * this.theme while the other colors read TarotApp.currentTheme directly, so with refresh false
     * the two can disagree. The background loads through Glide with the application context, so
     * the request follows the application's lifecycle rather than this activity's.
     */
    public void applyTheme(boolean refresh) {
        if (refresh) {
            if (this.theme != TarotApp.currentTheme) {
                this.theme = TarotApp.currentTheme;
            }
        }
        if (this.backgroundView != null) {
            Glide.with(getApplicationContext()).load(TarotApp.currentTheme.getBackgroundResId(getResources())).into(this.backgroundView);
        }
        if (this.overlay != null) {
            if (this.overlayPrimary) {
                this.overlay.setBackgroundColor(TarotApp.currentTheme.overlayColor);
            } else if (this.overlaySecondary) {
                this.overlay.setBackgroundColor(TarotApp.currentTheme.dimColor);
            }
        }
        if (this.titleView != null) {
            // Passing the shown text back through setTitle re-applies the size, typeface and color
            // of the current theme.
            setTitle(this.titleView.getText());
        }
        // Dark themes get a white indicator and the plain back icon; light themes get a black
        // indicator and the dark back icon.
        if (this.theme.darkMode) {
            if (tabLayout != null) {
                styleTabs(smallTabText ? R.style.tab_text_tiny : R.style.tab_text);
                this.tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            }
            if (backButton != null) {
                this.backButton.setImageResource(R.drawable.ic_back);
            }
        } else {
            if (tabLayout != null) {
                styleTabs(smallTabText ? R.style.tab_text_tiny_light : R.style.tab_text_light);
                this.tabLayout.setSelectedTabIndicatorColor(Color.BLACK);
            }
            if (backButton != null) {
                this.backButton.setImageResource(R.drawable.ic_back_dark);
            }
        }
    }

    /**
     * Every view is optional, so each lookup may return null and each block checks before use. The
     * homeButton branch reads theme.darkMode, so onCreate must already have set theme. Ends by
     * calling updateBarVisibility, so the flags take effect here.
     */
    public void bindViews() {

        this.backgroundView = findViewById(R.id.background);
        this.overlay = findViewById(R.id.overlay);

        if (this.overlay != null) {
            if (overlayPrimary) {
                this.overlay.setVisibility(View.VISIBLE);
                this.overlay.setBackgroundColor(TarotApp.currentTheme.overlayColor);
            } else if (overlaySecondary) {
                this.overlay.setVisibility(View.VISIBLE);
                this.overlay.setBackgroundColor(TarotApp.currentTheme.dimColor);
            } else {
                this.overlay.setVisibility(View.GONE);
            }
        }

        this.toolbar = findViewById(R.id.toolbar);

        // The toolbar height is 32dp on small screens and 48dp otherwise.
        if (toolbar != null) {
            // install the toolbar as the support action bar
            setSupportActionBar(toolbar);
            ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
                // edge-to-edge window: the toolbar sits below the status bar
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // The cast assumes the toolbar's parent gives it margin layout params; a 24px
                // status bar, for example, becomes a 24px top margin.
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                margins.topMargin = bars.top;
                v.setLayoutParams(margins);
                return insets;
            });
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            if (TarotApp.currentTheme.isSmallScreen(this)) {
                params.height = ScreenUtils.dpToPx(getResources(), 32);
            } else {
                params.height = ScreenUtils.dpToPx(getResources(), 48);
            }
            toolbar.setLayoutParams(params);
        }

        actionBar = getSupportActionBar();

        // Title display is turned off because titleView draws the title instead.
        if (actionBar != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        appBar = findViewById(R.id.appbar);

        backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            if (backEnabled) {
                // The back button uses code 0; setupHomeButton gives the home button code 1.
                backButton.setOnClickListener(new NavClickListener(this, 0));
            } else {
                backButton.setVisibility(View.GONE);
            }
        }

        homeButton = findViewById(R.id.home_button);
        if (homeButton != null) {
            if (homeEnabled) {
                // Light themes swap in the dark home icon before the click is wired.
                if (!theme.darkMode) {
                    homeButton.setImageResource(R.drawable.ic_home_dark);
                }
                setupHomeButton();
            } else {
                homeButton.setVisibility(View.GONE);
            }
        }

        titleView = findViewById(R.id.toolbar_title);

        tabLayout = findViewById(R.id.tabs);
        if (tabLayout != null) {
            if (tintedBars) {
                tabLayout.setBackgroundColor(TarotApp.currentTheme.overlayColor);
            } else {
                tabLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            if (showTabs) {
                tabLayout.setVisibility(View.VISIBLE);
                ViewCompat.setOnApplyWindowInsetsListener(tabLayout, (v, insets) -> {
                    // without a shown toolbar the tabs sit below the status bar
                    Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    // showActionBar is read each time insets arrive, not when bound. When the
                    // action bar shows, the toolbar already carries the status-bar margin, so the
                    // tabs take 0.
                    margins.topMargin = showActionBar ? 0 : bars.top;
                    v.setLayoutParams(margins);
                    return insets;
                });
                ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
                if (TarotApp.currentTheme.isSmallScreen(this)) {
                    params.height = ScreenUtils.dpToPx(getResources(), 32);
                } else {
                    params.height = ScreenUtils.dpToPx(getResources(), 48);
                }
                tabLayout.setLayoutParams(params);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }

        viewPager = findViewById(R.id.viewpager2);

        // Applies colors and visibility from the flags now that the views are found.
        updateBarVisibility();

    }

    /**
     * Replaces each tab's view with a new TextView, so tabs added later keep their default look;
     * tabLayout must be non-null. Typeface and color are set after setTextAppearance so they
     * override the style. The size is the scaled size times density in pixels, truncated by the
     * int cast: 12.5 at density 1.5 gives 18.75, set as 18px.
     */
    public final void styleTabs(int style) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView textView = new TextView(this);
                textView.setTextAppearance(style);
                textView.setText(tab.getText());
                if (largeTabText) {
                    ThemeStyler styler = TarotApp.currentTheme;
                    textView.setTypeface(styler.typeface);
                    textView.setTextColor(styler.toolbarTextColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (int) (styler.scaledTextSize(textView.getContext(), styler.textSizeSmall)
                            * textView.getContext().getResources().getDisplayMetrics().density));
                } else {
                    ThemeStyler styler = TarotApp.currentTheme;
                    textView.setTypeface(styler.typeface);
                    textView.setTextColor(styler.toolbarTextColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (int) (styler.scaledTextSize(textView.getContext(), styler.textSizeTiny)
                            * textView.getContext().getResources().getDisplayMetrics().density));
                }
                tab.setCustomView(textView);
            }
        }
    }

    /**
     * Can run again after flags change, as setShowActionBar does. Without an action bar, the
     * status bar is always made transparent.
     */
    public final void updateBarVisibility() {
        if (appBar != null) {
            if (tintedBars) {
                appBar.setBackgroundColor(TarotApp.currentTheme.overlayColor);
            } else {
                appBar.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        if (actionBar != null) {
            if (showActionBar) {
                actionBar.show();
                if (appBar != null) appBar.setVisibility(View.VISIBLE);
                applyStatusBar(true);
            } else {
                actionBar.hide();
                if (appBar != null) appBar.setVisibility(View.GONE);
                applyStatusBar(false);
            }
        } else {
            applyStatusBar(false);
        }
        if (titleView != null) {
            if (showTitle) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        if (tabLayout != null) {
            if (showTabs) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates the flag and re-applies visibility at once, including the status-bar color.
     */
    public void setShowActionBar(boolean showActionBar) {
        this.showActionBar = showActionBar;
        updateBarVisibility();
    }

    /**
     * Subclasses may override this; homeButton must be bound.
     */
    public void setupHomeButton() {
        homeButton.setOnClickListener(new NavClickListener(this, 1));
    }

    /**
     * A gravity of -1 leaves the toast at the system's default position.
     */
    public final void showToastResource(final int resourceId, final int duration) {
        showToastAt(duration, -1, 0, getResources().getString(resourceId));
    }

    /**
     * A gravity above -1 positions the toast with no horizontal offset and the given vertical
     * offset. Padding is 10dp on small screens and 15dp otherwise, with a 1dp border. The
     * one-argument setTextSize takes scaled pixels, unlike styleTabs, which sets raw pixels.
     */
    public final void showToastAt(final int duration, final int gravity, final int yOffset, final String message) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, null);
        LinearLayout linearLayout = layout.findViewById(R.id.toast_layout_root);
        ThemeStyler styler = TarotApp.currentTheme;
        Resources resources = linearLayout.getResources();
        int padding = ScreenUtils.dpToPx(resources, styler.isSmallScreen(linearLayout.getContext()) ? 10 : 15);
        linearLayout.setPadding(padding, padding, padding, padding);
        int strokeWidth = ScreenUtils.dpToPx(resources, 1);
        linearLayout.setBackgroundDrawable(new RoundedRectDrawable(styler.toastColor, styler.blackColor, strokeWidth, 33));
        linearLayout.invalidate();
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        text.setTypeface(styler.typeface);
        text.setTextColor(styler.textColorLight);
        text.setTextSize(styler.scaledTextSize(text.getContext(), styler.textSizeSmall));
        toast = new Toast(this);
        if (gravity > -1) {
            toast.setGravity(gravity, 0, yOffset);
        }
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    public final void showToast(final String message, final int duration) {
        showToastAt(duration, -1, 0, message);
    }

    /**
     * Resolves the string resource and styles it through the CharSequence overload.
     */
    @Override
    public final void setTitle(int title) {
        setTitle(getResources().getString(title));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.titleView.setText(title);
        if (compactTitle && title.length() > 20) {
            TarotApp.currentTheme.styleUpperCaption(titleView);
        } else if (compactTitle && title.length() > 18) {
            ThemeStyler styler = TarotApp.currentTheme;
            TextView textView = this.titleView;
            String text = textView.getText().toString();
            textView.setTextSize(styler.scaledTextSize(textView.getContext(), styler.textSizeTitle));
            textView.setText(text.toUpperCase());
            textView.setTypeface(styler.typeface);
            textView.setTextColor(styler.textColorWhite);
        } else if (compactTitle && title.length() > 20) {
            TarotApp.currentTheme.styleUpperCaption(titleView);
        } else {
            ThemeStyler styler = TarotApp.currentTheme;
            TextView textView = this.titleView;
            String text = textView.getText().toString();
            textView.setTextSize(styler.scaledTextSize(textView.getContext(), styler.textSizeHuge));
            textView.setText(text.toUpperCase());
            textView.setTypeface(styler.typeface);
            textView.setTextColor(styler.textColorWhite);
        }
    }

    /**
     * Replaces the density with DENSITY_DEVICE_STABLE so the user's display-size setting doesn't
     * change dp-to-pixel conversions on these screens.
     */
    @Override
    public void attachBaseContext(Context base) {
        Configuration newConfig = new Configuration(base.getResources().getConfiguration());
        newConfig.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        final Context newContext = base.createConfigurationContext(newConfig);
        super.attachBaseContext(newContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turning off system-window fitting is why bindViews adds status-bar margins through inset
        // listeners.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);

        // hardware volume buttons adjust the system stream
        setVolumeControlStream(AudioManager.STREAM_SYSTEM);

        FeedbackManager feedback = AppUtils.feedback;
        // The feedback object lives in a static field, so the pool is built only while it is still
        // null, not once per screen. The pool plays up to 5 streams at once.
        if (feedback.soundPool == null) {
            SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
            feedback.soundPool = soundPool;
            soundPool.setOnLoadCompleteListener(new SoundLoadListener(feedback));
            Resources resources = getResources();
            for (Sound sound : (Collection<Sound>) ((Map) feedback.sounds).values()) {
                // Each sound is found by name among the package's raw resources; the id from load
                // is stored on the sound, and completion is reported to SoundLoadListener.
                int identifier = resources.getIdentifier(TarotApp.packageName + ":raw/" + sound.name, null, null);
                sound.soundId = ((SoundPool) feedback.soundPool).load(this, identifier, 1);
            }
            // haptic feedback patterns, only when the device can vibrate
            Vibrator vibrator = getSystemService(Vibrator.class);
            if (vibrator != null && vibrator.hasVibrator()) {
                feedback.vibrator = vibrator;
                // Each waveform pairs timings in milliseconds with amplitudes from 0 to 255; a
                // repeat index of -1 plays once. The error effect waits 495ms at amplitude 0, then
                // pulses for 3ms at 90.
                feedback.clickEffect = VibrationEffect.createWaveform(new long[]{3L}, new int[]{90}, -1);
                feedback.longEffect = VibrationEffect.createWaveform(new long[]{3L}, new int[]{140}, -1);
                feedback.errorEffect = VibrationEffect.createWaveform(new long[]{495L, 3L}, new int[]{0, 90}, -1);
                feedback.shortHumEffect = VibrationEffect.createWaveform(new long[]{900L}, new int[]{12}, -1);
                feedback.longHumEffect = VibrationEffect.createWaveform(new long[]{8000L}, new int[]{8}, -1);
            }
        }

        boolean cardsLoaded;
        // The repository is read under its own lock so a concurrent load cannot be seen half done.
        synchronized (TarotApp.repository) {
            cardsLoaded = TarotApp.repository.cards != null && !TarotApp.repository.cards.isEmpty();
        }
        if (!cardsLoaded) {
            ScreenUtils.logDebug(this, "onCreate", "card manager is not loaded - closing application");
            // force a database upgrade so the cards are rebuilt on the next start
            TarotDatabaseHelper helper = TarotApp.database;
            SQLiteDatabase database = null;
            synchronized (TarotApp.class) {
                try {
                    database = TarotApp.database.getWritableDatabase();
                } catch (Exception e) {
                    ScreenUtils.logError("TarotDB", "getWritableDatabase", e);
                }
            }
            // If opening the database failed, database is still null. The call to beginTransaction
            // then throws, the exception is caught and logged, endTransaction is skipped, and the
            // process still ends. The drop, create and seed steps commit together or not at all.
            try {
                database.beginTransaction();
                TarotDatabaseHelper.dropBaseTables(database);
                TarotDatabaseHelper.createBaseTables(database);
                SeedData.populate(this, database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                ScreenUtils.logError(helper, "forceUpgrade", e);
            } finally {
                if (database != null) database.endTransaction();
            }
            // Ending the process here means nothing below runs while the repository is empty.
            Process.killProcess(Process.myPid());
        }

        // theme is set before super.onCreate and before any subclass binds views, since bindViews
        // and applyStatusBar read it.
        this.theme = TarotApp.currentTheme;
        this.theme.init(this);

        super.onCreate(savedInstanceState);

        // A saved true can only turn a false flag on; a flag already true is never cleared.
        // getParcelable returns null for a missing key, so a bundle saved without a reading clears
        // currentReading.
        if (savedInstanceState != null) {
            boolean isPro = savedInstanceState.getBoolean("is_pro");
            if (!AppUtils.purchaseAcknowledged) {
                AppUtils.purchaseAcknowledged = isPro;
            }
            boolean grandfather = savedInstanceState.getBoolean("grandfather");
            if (!AppUtils.autoDayCardEnabled) {
                AppUtils.autoDayCardEnabled = grandfather;
            }
            AppUtils.currentReading = (Reading) savedInstanceState.getParcelable("reading");
        }
    }

    @Override
    public void onPause() {
        // Cancelling here keeps the toast from lingering over the next screen.
        super.onPause();
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // These keys must match the ones onCreate reads back; the reading is stored only when one
        // exists.
        savedInstanceState.putBoolean("is_pro", AppUtils.purchaseAcknowledged);
        savedInstanceState.putBoolean("grandfather", AppUtils.autoDayCardEnabled);

        Reading currentReading = AppUtils.currentReading;
        if (currentReading != null) {
            savedInstanceState.putParcelable("reading", currentReading);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; backEnabled is set before going
        // back.
        if (item.getItemId() == android.R.id.home) {
            // go to previous screen when app icon in action bar is clicked
            backEnabled = true;
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Menu key releases are consumed here and never reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // stop, then create again with the current preference settings
        recreate();
    }
}
