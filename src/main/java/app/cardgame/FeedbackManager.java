package app.cardgame;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.r_2;

import adsclient.AdsClient;
import adsutil.AdsDefaults;

import app.util.ScreenUtils;

import com.google.android.gms.internal.ads.a9_2;
import com.google.android.gms.internal.ads.al;
import com.google.android.gms.internal.ads.ax;
import com.google.android.gms.internal.ads.bu0;
import com.google.android.gms.internal.ads.cp0;
import com.google.android.gms.internal.ads.cu0;
import com.google.android.gms.internal.ads.cy;
import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.fu0;
import com.google.android.gms.internal.ads.gu0;
import com.google.android.gms.internal.ads.gz0;
import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.hu0;
import com.google.android.gms.internal.ads.iu0;
import com.google.android.gms.internal.ads.jj0;
import com.google.android.gms.internal.ads.jl0;
import com.google.android.gms.internal.ads.k9_2;
import com.google.android.gms.internal.ads.my0;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.nw;
import com.google.android.gms.internal.ads.o41;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.ads.p7_2;
import com.google.android.gms.internal.ads.qb;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.rg;
import com.google.android.gms.internal.ads.sf1;
import com.google.android.gms.internal.ads.u8_2;
import com.google.android.gms.internal.ads.uf1;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.yz;
import com.google.android.gms.internal.ads.zf1;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.material.datepicker.k_2;
import com.hemisphere3.tarot.R;

import component.ComponentHolder;

import res.Styleables;

import tasks.ExecutorTask;
import tasks.Task;

import theme.ThemeAttributes;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Manages Vibrator and Sound Effects playing and stopping.
 */
public final class FeedbackManager
{
    /**
     * These fields are untyped, and each constructor stores different kinds of objects in them. A
     * method works only on an instance built by the constructor whose types it casts to.
     */
    public Object soundPool, sounds; // SoundPool, Map
    public Object vibrator, clickEffect, longEffect, errorEffect, analytics, paint;

    public FeedbackManager(ComponentHolder soundPool, o41 sounds, o41 vibrator, o41 clickEffect, al longEffect, o41 errorEffect, o41 analytics)
    {
        this.soundPool = soundPool;
        this.sounds = sounds;
        this.vibrator = vibrator;
        this.clickEffect = clickEffect;
        this.longEffect = longEffect;
        this.errorEffect = errorEffect;
        this.analytics = analytics;
    }

    public FeedbackManager(Context context, ExecutorService executor, bu0 source, cu0 config, gu0 firstSource, hu0 secondSource)
    {
        soundPool = context;
        sounds = executor;
        vibrator = source;
        clickEffect = config;
        longEffect = firstSource;
        errorEffect = secondSource;
    }

    public FeedbackManager(Object soundPool, Object sounds, Object vibrator, Object clickEffect, Object longEffect, Object errorEffect, Object analytics, Object paint)
    {
        this.soundPool = soundPool;
        this.sounds = sounds;
        this.vibrator = vibrator;
        this.clickEffect = clickEffect;
        this.longEffect = longEffect;
        this.errorEffect = errorEffect;
        this.analytics = analytics;
        this.paint = paint;
    }

    /**
     * The returned manager is the one getDetailsParams and getBaseParams expect in their sounds
     * field. They read longEffect together with analytics, and errorEffect together with paint.
     */
    public static FeedbackManager create(Context context, ExecutorService executor, bu0 source, cu0 flags)
    {
        FeedbackManager manager =
                new FeedbackManager(context, executor, source, flags, new gu0(), new hu0());
        // Only when flag b is set is analytics run on the executor. Otherwise it is built directly
        // from longEffect's current value.
        if (((cu0) manager.clickEffect).b)
        {
            ExecutorTask task = com.bumptech.glide.d_2.e(new fu0(manager, 0), (Executor) manager.sounds);
            jj0 listener = new jj0(26, manager);
            task.addListener((Executor) manager.sounds, listener);
            manager.analytics = task;
        } else
        {
            manager.analytics = com.bumptech.glide.d_2.p(((iu0) manager.longEffect).a());
        }
        ExecutorTask secondTask = com.bumptech.glide.d_2.e(new fu0(manager, 1), (Executor) manager.sounds);
        jj0 secondListener = new jj0(26, manager);
        secondTask.addListener((Executor) manager.sounds, secondListener);
        manager.paint = secondTask;
        return manager;
    }

    /**
     * Builds a bundle naming the no-ads fallback and its flow, and passes it to es.j with the
     * shared AdsClient's client id and reporter.
     */
    public static void reportNoAdsFallback(Context context, String flow)
    {
        final Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", flow);
        final AdsClient client = AdsClient.instance;
        final es reporter = client.reporter;
        final String tag = client.clientInfo.clientId;
        es.j(context, tag, bundle, new ax(5, reporter));
    }

    /**
     * Any n except 2 builds the sound variant. soundPool stays null, and playSound and stopSound
     * do nothing until it is assigned.
     */
    public FeedbackManager(int n)
    {
        if (n != 2)
        {
            soundPool = null;
            // Volumes here are multipliers applied to the system stream volume in playSound.
            sounds = new HashMap();
            ((Map<CardAction, Sound>) sounds).put(CardAction.SHUFFLE, new Sound("shuffling_cards", 1.0f));
            ((Map<CardAction, Sound>) sounds).put(CardAction.DEAL, new Sound("card_deal", 0.1f));
            ((Map<CardAction, Sound>) sounds).put(CardAction.LAYOUT, new Sound("cards_layout", 0.3f));
            ((Map<CardAction, Sound>) sounds).put(CardAction.SINGLE, new Sound("single_card", 0.2f));
        } else
        {
            vibrator = new com.google.android.gms.internal.ads.g_2(10);
            clickEffect = new yz();
            longEffect = Collections.emptyList();
            errorEffect = gz0.t;
            analytics = new com.google.android.gms.internal.ads.g_2(24);
            paint = oj.a;
        }
    }

    /**
     * Unresolved resource ids fall back to 0 through getResourceId's default.
     */
    public FeedbackManager(Context context)
    {
        TypedArray array = context.obtainStyledAttributes(
                ThemeAttributes.resolveAttribute(R.attr.materialCalendarStyle, context, k_2.class.getCanonicalName()).data,
                Styleables.materialCalendar);
        this.soundPool = r_2.b(context, array.getResourceId(4, 0));
        this.analytics = r_2.b(context, array.getResourceId(2, 0));
        this.sounds = r_2.b(context, array.getResourceId(3, 0));
        this.vibrator = r_2.b(context, array.getResourceId(5, 0));
        ColorStateList textColors = n4_2.m(context, array, 7);
        this.clickEffect = r_2.b(context, array.getResourceId(9, 0));
        this.longEffect = r_2.b(context, array.getResourceId(8, 0));
        this.errorEffect = r_2.b(context, array.getResourceId(10, 0));
        Paint paint = new Paint();
        this.paint = paint;
        paint.setColor(textColors.getDefaultColor());
        // Every read from the array happens before this point, because a recycled TypedArray must
        // not be used again.
        array.recycle();
    }

    public FeedbackManager(nw component, Context context, String str)
    {
        this.sounds = this;
        this.soundPool = component;
        this.vibrator = uf1.a(context);
        this.clickEffect = uf1.a(str);
        final zf1 contextProvider = (zf1) this.vibrator;
        final nw comp = (nw) this.soundPool;
        final zf1 source = comp.i0;
        // Built before analytics and paint, which both take it. The cached provider is likewise
        // shared by both.
        this.longEffect = new cp0(contextProvider, source, comp.j0);
        zf1 cachedProvider = sf1.b(new jl0(source, 11));
        this.errorEffect = cachedProvider;
        final zf1 secondary = comp.h;
        zf1 analytics = sf1.b(new cy(contextProvider, secondary, comp.z,
                (zf1)this.longEffect, cachedProvider,
                AdsDefaults.provider, comp.e, 8));
        this.analytics = analytics;
        zf1 combined = sf1.b(new cy(comp.z, contextProvider,
                (zf1)this.clickEffect, analytics, cachedProvider,
                comp.e, comp.E, 9));
        this.paint = combined;
    }

    /**
     * Playback is on by default. A null soundPool means sounds are not ready, so the call is
     * logged and dropped.
     */
    public final void playSound(final Context context, final CardAction id, final int i)
    {
        // check sound preference
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean b = defaultSharedPreferences.getBoolean("playAudioPref", true);
        if (!b) return;

        if ((SoundPool) soundPool == null)
        {
            ScreenUtils.log(this, "playSnd", "sound unloaded: " + id);
            return;
        }
        final Map<CardAction, Sound> map = (Map<CardAction, Sound>) sounds;
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The ratio of current to maximum system volume, for example 5 of 15 gives 0.333. For DEAL
        // (0.1) that becomes about 0.033.
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

        // get sound
        final Sound sound = map.get(id);

        // check loaded
        if (sound.loaded)
        {
            volume = sound.volume * volume;
            if (i > 0)
            {
                // Played 500 ms later on the main looper at the volume computed now. streamId
                // changes only when the task runs.
                new Handler(Looper.getMainLooper()).postDelayed(new PlayDelayedTask(this, sound, volume), 500);
            } else
            {
                // play the sound
                final SoundPool soundPool = (SoundPool) this.soundPool;
                // Priority 1, no looping, normal rate. The stream id is kept for stopSound.
                sound.streamId = soundPool.play(sound.soundId, volume, volume, 1, 0, 1);
            }
        }
    }

    /**
     * Stops the stream recorded by the last play. If a delayed play is still pending, this targets
     * the previous stream.
     */
    public final void stopSound(final CardAction id)
    {
        // when loaded all the way
        if ((SoundPool) soundPool != null)
        {
            final Map<CardAction, Sound> map = (Map<CardAction, Sound>) sounds;
            final Sound soundItem = map.get(id);

            // stop the sound
            final SoundPool soundPool = (SoundPool) this.soundPool;
            soundPool.stop(soundItem.streamId);
        }
    }

    /**
     * Like vibrateError and vibrateLong, this does nothing without a vibrator or when the
     * preference is off, which it is not by default.
     */
    public final void vibrate2(final Context context)
    {
        final Vibrator vibrator = (Vibrator) this.vibrator;
        if (vibrator != null)
        {
            final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean b = defaultSharedPreferences.getBoolean("vibratePref", true);
            if (b)
            {
                final VibrationEffect vibrationEffect = (VibrationEffect) this.clickEffect;
                vibrator.vibrate(vibrationEffect);
            }
        }
    }

    public final void vibrateError(final Context context)
    {
        final Vibrator vibrator = (Vibrator) this.vibrator;
        if (vibrator != null)
        {
            final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean b = defaultSharedPreferences.getBoolean("vibratePref", true);
            if (b)
            {
                final VibrationEffect vibrationEffect = (VibrationEffect) this.errorEffect;
                vibrator.vibrate(vibrationEffect);
            }
        }
    }

    public final void vibrateLong(final Context context)
    {
        final Vibrator vibrator = (Vibrator) this.vibrator;
        if (vibrator != null)
        {
            final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean b = defaultSharedPreferences.getBoolean("vibratePref", true);
            if (b)
            {
                final VibrationEffect vibrationEffect = (VibrationEffect) this.longEffect;
                vibrator.vibrate(vibrationEffect);
            }
        }
    }

    public final HashMap getDetailsParams()
    {
        // build initial params
        final HashMap params = this.getBaseParams();

        // add to params
        final iu0 infoSource = (iu0)((FeedbackManager)this.sounds).longEffect;
        final Task task = (Task)((FeedbackManager)this.sounds).analytics;
        p7_2 info = infoSource.a();
        // A successful task result replaces the value read directly from the source.
        if (task.isSuccessful()) {
            info = (p7_2)task.getResult();
        }
        params.put("gai", ((cu0)this.soundPool).b);
        params.put("did", info.t0());
        params.put("dst", info.h0() - 1);
        params.put("doo", info.e0());
        final u8_2 networkSource = (u8_2)this.longEffect;
        if (networkSource != null) {
            params.put("nt", networkSource.a());
        }
        final k9_2 timer = (k9_2)this.errorEffect;
        if (timer != null) {
            // Stays -1 unless the timer's flag d is set, in which case it is b minus a.
            long elapsed = -1L;
            if (timer.d) {
                final k9_2 activeTimer = (k9_2)this.errorEffect;
                elapsed = activeTimer.b - activeTimer.a;
            }
            params.put("vs", elapsed);
            final k9_2 resetTimer = (k9_2)this.errorEffect;
            final long last = resetTimer.c;
            // Reset after reading, so each value is reported once and the next call sends -1.
            resetTimer.c = -1L;
            params.put("vf", last);
        }
        return params;
    }

    /**
     * Recommendations are built only when sounds holds a Uri. A null soundPool string becomes "".
     */
    public final ql buildRequest()
    {
        ni recs = null;
        final Uri uri = (Uri)sounds;
        if (uri != null) {
            final List list = (List)longEffect;
            final my0 extras = (my0)errorEffect;
            recs = new ni(uri, list, extras);
        }
        String s = (String)soundPool;
        if (s == null)
        {
            s = "";
        }
        return new ql(s, new qb(0), recs, new rg(), yo.y, (oj)paint);
    }

    public final HashMap getBaseParams()
    {
        final HashMap map = new HashMap();
        final cu0 config = (cu0)soundPool;
        final iu0 infoSource = (iu0)((FeedbackManager)sounds).errorEffect;
        final Task task = (Task)((FeedbackManager)sounds).paint;
        p7_2 info = infoSource.a();
        if (task.isSuccessful()) {
            info = (p7_2)task.getResult();
        }
        map.put("v", config.a);
        map.put("gms", ((cu0)this.soundPool).c);
        map.put("int", info.u0());
        map.put("up", ((a9_2)this.clickEffect).a);
        // A fresh Throwable records the stack at the moment the params are built.
        map.put("t", new Throwable());
        final h_2 stats = (h_2)this.analytics;
        // The eight stats entries appear only when analytics is set.
        if (stats != null) {
            map.put("tcq", stats.b);
            map.put("tpq", ((h_2)this.analytics).c);
            map.put("tcv", ((h_2)this.analytics).d);
            map.put("tpv", ((h_2)this.analytics).e);
            map.put("tchv", ((h_2)this.analytics).f);
            map.put("tphv", ((h_2)this.analytics).g);
            map.put("tcc", ((h_2)this.analytics).h);
            map.put("tpc", ((h_2)this.analytics).i);
        }
        return map;
    }
}
