/*
 * Plays card sound effects and vibrations, each gated by a user preference that defaults to on.
 * The pool, the vibrator and the effects are assigned from outside, and until they are, playSound
 * and the vibrate methods return quietly. A Sound plays only after SoundLoadListener has flagged
 * it loaded. Each playback writes its stream id back onto the Sound so that stopSound can stop the
 * latest stream of that action.
 */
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
     * The sound pool, the vibrator and the effects are set by BaseActivity.onCreate.
     */
    public SoundPool soundPool;
    /**
     * Each action maps to one Sound, and SoundLoadListener sets its loaded flag when the pool
     * finishes loading the matching sample id.
     */
    public Map<CardAction, Sound> sounds;
    public Vibrator vibrator;
    public VibrationEffect clickEffect, longEffect, errorEffect, shortHumEffect, longHumEffect;

    /**
     * Any kind except 2 builds the sound variant. soundPool stays null, and playSound and stopSound
     * do nothing until it is assigned.
     */
    public FeedbackManager(int kind)
    {
        if (kind != 2)
        {
            soundPool = null;
            sounds = new HashMap<>();
            // Per-sound volumes are multipliers in 0..1 that playSound applies to the current
            // system stream level.
            sounds.put(CardAction.SHUFFLE, new Sound("shuffling_cards", 1.0f));
            sounds.put(CardAction.DEAL, new Sound("card_deal", 0.1f));
            sounds.put(CardAction.LAYOUT, new Sound("cards_layout", 0.3f));
            sounds.put(CardAction.SINGLE, new Sound("single_card", 0.2f));
        }
    }

    public final void playSound(final Context context, final CardAction id, final int delay)
    {
        // check sound preference
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Audio plays unless the user has turned playAudioPref off, and it defaults to true.
        final boolean playAudio = defaultSharedPreferences.getBoolean("playAudioPref", true);
        if (!playAudio) return;

        // A pool that is not yet assigned only logs the request and returns, so nothing plays.
        if (soundPool == null)
        {
            ScreenUtils.logDebug(this, "playSnd", "sound unloaded: " + id);
            return;
        }
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Current system volume as a fraction of its maximum, so the effects follow the device
        // level.
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

        // get sound
        final Sound sound = sounds.get(id);

        // check loaded
        if (sound.loaded)
        {
            // Example: a system volume of 5 out of 10 gives 0.5, and DEAL at 0.1 then plays at
            // 0.05 on both channels.
            volume = sound.volume * volume;
            // A positive delay hands the sound and its computed volume to PlayDelayedTask on the
            // main looper, which plays it later and records the stream id.
            if (delay > 0)
            {
                new Handler(Looper.getMainLooper()).postDelayed(new PlayDelayedTask(this, sound, volume), 500);
            } else
            {
                // play the sound
                // Priority 1, no looping, normal rate. The stream id is kept for stopSound.
                sound.streamId = soundPool.play(sound.soundId, volume, volume, 1, 0, 1);
            }
        }
    }

    /**
     * Stops only the stream last recorded for this action by playSound or PlayDelayedTask.
     */
    public final void stopSound(final CardAction id)
    {
        // when loaded all the way
        if (soundPool != null)
        {
            final Sound soundItem = sounds.get(id);

            // stop the sound
            soundPool.stop(soundItem.streamId);
        }
    }

    /**
     * Vibrates only when a vibrator is assigned and vibratePref is on, which is the default;
     * vibrateError and vibrateLong use the same gate with their own effects.
     */
    public final void vibrateClick(final Context context)
    {
        if (vibrator != null)
        {
            final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean vibrateOn = defaultSharedPreferences.getBoolean("vibratePref", true);
            if (vibrateOn)
            {
                vibrator.vibrate(clickEffect);
            }
        }
    }

    public final void vibrateError(final Context context)
    {
        if (vibrator != null)
        {
            final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean vibrateOn = defaultSharedPreferences.getBoolean("vibratePref", true);
            if (vibrateOn)
            {
                vibrator.vibrate(errorEffect);
            }
        }
    }

    public final void vibrateLong(final Context context)
    {
        if (vibrator != null)
        {
            final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean vibrateOn = defaultSharedPreferences.getBoolean("vibratePref", true);
            if (vibrateOn)
            {
                vibrator.vibrate(longEffect);
            }
        }
    }
}
