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

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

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
import tarot.TarotApp;

import app.handlers.s0;
import app.handlers.w0_2;

import java.util.Collection;
import java.util.Map;

public abstract class BaseActivity extends e.m_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int NONE = 0;

    public final boolean showTitle = true;
    public boolean compactTitle = false;
    public boolean showTabs = true;
    public boolean smallTabText = false;
    public boolean showActionBar = true;
    public boolean tintedBars = false;
    public boolean overlayPrimary = false;
    public boolean overlaySecondary = false;
    public boolean backEnabled = false;
    public boolean homeEnabled = false;
    public boolean largeTabText = false;
    public ThemeStyler theme;
    public y3.e_2 actionBar;
    public TextView titleView;
    public TabLayout tabLayout;
    public ImageButton backButton;
    public ImageButton homeButton;
    public ImageView backgroundView;
    public View overlay;
    public AppBarLayout appBar;
    public Toolbar toolbar;
    public ViewPager2 viewPager;

    public Toast toast;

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

    public final void applyLightStatusBar() {
        if (!this.theme.darkMode) {
            toolbar.post(new androidx.activity.d_2(12, this));
        }
    }

    public void applyTheme(boolean refresh) {
        if (refresh) {
            if (this.theme != TarotApp.currentTheme) {
                this.theme = TarotApp.currentTheme;
            }
        }
        if (this.backgroundView != null) {
            com.bumptech.glide.b_2.d(getApplicationContext()).m(Integer.valueOf(TarotApp.currentTheme.getBackgroundResId(getResources()))).t(this.backgroundView);
        }
        if (this.overlay != null) {
            if (this.overlayPrimary) {
                this.overlay.setBackgroundColor(TarotApp.currentTheme.overlayColor);
            } else if (this.overlaySecondary) {
                this.overlay.setBackgroundColor(TarotApp.currentTheme.dimColor);
            }
        }
        TextView textView = this.titleView;
        if (textView != null) {
            setTitle(textView.getText());
        }
        if (this.theme.darkMode) {
            if (tabLayout != null) {
                styleTabs(smallTabText ? R.style.tab_text_tiny : R.style.tab_text);
                this.tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            }
            if (backButton != null) {
                this.backButton.setImageResource(2131165406);
            }
        } else {
            if (tabLayout != null) {
                styleTabs(smallTabText ? R.style.tab_text_tiny_light : R.style.tab_text_light);
                this.tabLayout.setSelectedTabIndicatorColor(Color.BLACK);
            }
            if (backButton != null) {
                this.backButton.setImageResource(2131165407);
            }
        }
    }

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

        if (toolbar != null) {
            // install the toolbar as the support action bar
            e.g0_2 delegate = (e.g0_2) B();
            if (delegate.y_3 instanceof Activity) {
                delegate.C();
                y3.e_2 currentBar = delegate.D;
                if (currentBar instanceof w0_2) {
                    throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                }
                delegate.E = null;
                if (currentBar != null) {
                    currentBar.v();
                }
                delegate.D = null;
                Object host = delegate.y_3;
                s0 toolbarBar = new s0(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.F, delegate.B);
                delegate.D = toolbarBar;
                delegate.B.q = toolbarBar.j;
                toolbar.setBackInvokedCallbackEnabled(true);
                delegate.c();
            }
            i0.k0_2.u(toolbar, new l2.p(5));
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            if (TarotApp.currentTheme.isSmallScreen(this)) {
                params.height = y3.e_2.g(getResources(), 32);
            } else {
                params.height = y3.e_2.g(getResources(), 48);
            }
            toolbar.setLayoutParams(params);
        }

        actionBar = C();

        if (actionBar != null) {
            C().D(false);
            C().E();
        }

        appBar = findViewById(R.id.appbar);

        backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            if (backEnabled) {
                backButton.setOnClickListener(new NavClickListener(this, 0));
            } else {
                backButton.setVisibility(View.GONE);
            }
        }

        homeButton = findViewById(R.id.home_button);
        if (homeButton != null) {
            if (homeEnabled) {
                if (!theme.darkMode) {
                    homeButton.setImageResource(2131165412);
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
                i0.k0_2.u(tabLayout, new l0.b_2(9, this));
                ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
                if (TarotApp.currentTheme.isSmallScreen(this)) {
                    params.height = y3.e_2.g(getResources(), 32);
                } else {
                    params.height = y3.e_2.g(getResources(), 48);
                }
                tabLayout.setLayoutParams(params);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }

        viewPager = findViewById(R.id.viewpager2);

        updateBarVisibility();

    }

    public final void styleTabs(int style) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            y6.f_2 t = tabLayout.f(i);
            if (t != null) {
                TextView textView = new TextView(this);
                textView.setTextAppearance(style);
                textView.setText(t.b);
                if (largeTabText) {
                    ThemeStyler styler = TarotApp.currentTheme;
                    textView.setTypeface(styler.typeface);
                    textView.setTextColor(styler.tabTextColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (int) (styler.scaledTextSize(textView.getContext(), styler.textSizeTabLarge)
                            * textView.getContext().getResources().getDisplayMetrics().density));
                } else {
                    ThemeStyler styler = TarotApp.currentTheme;
                    textView.setTypeface(styler.typeface);
                    textView.setTextColor(styler.tabTextColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (int) (styler.scaledTextSize(textView.getContext(), styler.textSizeTab)
                            * textView.getContext().getResources().getDisplayMetrics().density));
                }
                t.e = textView;
                y6.h_2 tabView = t.g;
                if (tabView != null)
                    tabView.e();
            }
        }
    }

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
                actionBar.H();
                if (appBar != null) appBar.setVisibility(View.VISIBLE);
                applyStatusBar(true);
            } else {
                actionBar.p();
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

    public void setShowActionBar(boolean showActionBar) {
        this.showActionBar = showActionBar;
        updateBarVisibility();
    }

    public void setupHomeButton() {
        homeButton.setOnClickListener(new NavClickListener(this, 1));
    }

    public final void showToastResource(final int resource_id, final int duration) {
        showToastAt(duration, -1, 0, getResources().getString(resource_id));
    }

    public final void showToastAt(final int duration, final int gravity, final int yOffset, final String message) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, null);
        LinearLayout linearLayout = layout.findViewById(R.id.toast_layout_root);
        ThemeStyler styler = TarotApp.currentTheme;
        Resources resources = linearLayout.getResources();
        int padding = y3.e_2.g(resources, styler.isSmallScreen(linearLayout.getContext()) ? 10 : 15);
        linearLayout.setPadding(padding, padding, padding, padding);
        int strokeWidth = y3.e_2.g(resources, 1);
        linearLayout.setBackgroundDrawable(new RoundedRectDrawable(styler.messageBackgroundColor, styler.messageBorderColor, strokeWidth, 33));
        linearLayout.invalidate();
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        ThemeStyler textStyler = TarotApp.currentTheme;
        text.setTypeface(textStyler.typeface);
        text.setTextColor(textStyler.messageTextColor);
        text.setTextSize(textStyler.scaledTextSize(text.getContext(), textStyler.textSizeMessage));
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

    @Override
    public final void setTitle(int title) {
        setTitle(getResources().getString(title));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.titleView.setText(title);
        if (compactTitle && title.length() > 23) {
            TarotApp.currentTheme.styleUpperCaption(titleView);
        } else if (compactTitle && title.length() > 18) {
            ThemeStyler styler = TarotApp.currentTheme;
            TextView textView = this.titleView;
            String text = textView.getText().toString();
            textView.setTextSize(styler.scaledTextSize(textView.getContext(), styler.textSizeTitle));
            textView.setText(text.toUpperCase());
            textView.setTypeface(styler.typeface);
            textView.setTextColor(styler.titleColor);
        } else if (compactTitle && title.length() > 20) {
            TarotApp.currentTheme.styleUpperCaption(titleView);
        } else {
            ThemeStyler styler = TarotApp.currentTheme;
            TextView textView = this.titleView;
            String text = textView.getText().toString();
            textView.setTextSize(styler.scaledTextSize(textView.getContext(), styler.textSizeHuge));
            textView.setText(text.toUpperCase());
            textView.setTypeface(styler.typeface);
            textView.setTextColor(styler.titleColor);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        Configuration newConfig = new Configuration(base.getResources().getConfiguration());
        newConfig.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        final Context newContext = base.createConfigurationContext(newConfig);
        super.attachBaseContext(newContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        r5.a_2.y(this.getWindow(), false);

        // hardware volume buttons adjust the system stream
        setVolumeControlStream(AudioManager.STREAM_SYSTEM);

        FeedbackManager feedback = AppUtils.sharedLock;
        if ((SoundPool) feedback.soundPool == null) {
            SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
            feedback.soundPool = soundPool;
            soundPool.setOnLoadCompleteListener(new SoundLoadListener(feedback));
            Resources resources = getResources();
            for (Sound sound : (Collection<Sound>) ((Map) feedback.sounds).values()) {
                int identifier = resources.getIdentifier(TarotApp.packageName + ":raw/" + sound.resourceName, null, null);
                sound.soundId = ((SoundPool) feedback.soundPool).load(this, identifier, 1);
            }
            // haptic feedback patterns, only when the device can vibrate
            Vibrator vibrator = getSystemService(Vibrator.class);
            if (vibrator != null && vibrator.hasVibrator()) {
                feedback.vibrator = vibrator;
                feedback.tickEffect = VibrationEffect.createWaveform(new long[]{3L}, new int[]{90}, -1);
                feedback.strongTickEffect = VibrationEffect.createWaveform(new long[]{3L}, new int[]{140}, -1);
                feedback.delayedTickEffect = VibrationEffect.createWaveform(new long[]{495L, 3L}, new int[]{0, 90}, -1);
                feedback.shortHumEffect = VibrationEffect.createWaveform(new long[]{900L}, new int[]{12}, -1);
                feedback.longHumEffect = VibrationEffect.createWaveform(new long[]{8000L}, new int[]{8}, -1);
            }
        }

        boolean count;
        synchronized (TarotApp.repository) {
            count = TarotApp.repository.cards != null && !TarotApp.repository.cards.isEmpty();
        }
        if (!count) {
            y3.e_2.t(this, "onCreate", "card manager is not loaded - closing application");
            // force a database upgrade so the cards are rebuilt on the next start
            TarotDatabaseHelper helper = TarotApp.database;
            SQLiteDatabase database = null;
            synchronized (TarotApp.class) {
                try {
                    database = TarotApp.database.getWritableDatabase();
                } catch (Exception e) {
                    y3.e_2.s("TarotDB", "getWritableDatabase", e);
                }
            }
            try {
                database.beginTransaction();
                TarotDatabaseHelper.dropTables(database);
                TarotDatabaseHelper.createTables(database);
                TarotDatabaseHelper.fillTables(database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                y3.e_2.s(helper, "forceUpgrade", e);
            } finally {
                database.endTransaction();
            }
            Process.killProcess(Process.myPid());
        }

        this.theme = TarotApp.currentTheme;
        this.theme.init(this);

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            boolean isPro = savedInstanceState.getBoolean("is_pro");
            if (!AppUtils.purchaseAcknowledged) {
                AppUtils.purchaseAcknowledged = isPro;
            }
            boolean grandfather = savedInstanceState.getBoolean("grandfather");
            if (!AppUtils.autoDayCardEnabled) {
                AppUtils.autoDayCardEnabled = grandfather;
            }
            AppUtils.dayCard = (Reading) savedInstanceState.getParcelable("reading");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putBoolean("is_pro", AppUtils.purchaseAcknowledged);
        savedInstanceState.putBoolean("grandfather", AppUtils.autoDayCardEnabled);

        Reading dayCard = AppUtils.dayCard;
        if (dayCard != null) {
            savedInstanceState.putParcelable("reading", dayCard);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        this.onStop();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.remove("is_pro");
            extras.remove("grandfather");
        }
        this.onCreate(extras);
    }
}
