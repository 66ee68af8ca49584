package app.cardgame;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import app.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages Vibrator and Sound Effects playing and stopping.
 */
public final class FeedbackManager
{
    /**
     * Untyped fields: soundPool is a SoundPool, sounds a Map<CardAction, Sound>, vibrator a
     * Vibrator and the effects VibrationEffects (set by BaseActivity.onCreate).
     */
    public Object soundPool, sounds; // SoundPool, Map
    public Object vibrator, clickEffect, longEffect, errorEffect, shortHumEffect, longHumEffect;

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
        }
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
            ScreenUtils.logDebug(this, "playSnd", "sound unloaded: " + id);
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
}
