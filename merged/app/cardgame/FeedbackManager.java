// Library code that the decompiler merged into FeedbackManager: Material CalendarStyle, ExoPlayer MediaItem and Google Mobile Ads code.
// Taken out of that class, which is built without it; kept here, out of the build, as the
// first commit had it (README: "Out of the build").

// ---- first commit, app/cardgame/FeedbackManager.java lines 25-70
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

// ---- first commit, app/cardgame/FeedbackManager.java lines 87-162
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

// ---- first commit, app/cardgame/FeedbackManager.java lines 179-186
        } else
        {
            vibrator = new com.google.android.gms.internal.ads.g_2(10);
            clickEffect = new yz();
            longEffect = Collections.emptyList();
            errorEffect = gz0.t;
            analytics = new com.google.android.gms.internal.ads.g_2(24);
            paint = oj.a;

// ---- first commit, app/cardgame/FeedbackManager.java lines 188-236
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

// ---- first commit, app/cardgame/FeedbackManager.java lines 349-361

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

// ---- first commit, app/cardgame/FeedbackManager.java lines 363-439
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
