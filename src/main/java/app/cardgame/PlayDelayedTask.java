package app.cardgame;

import android.media.SoundPool;

/**
 * Posted by playSound for delayed playback. It records the new stream id so stopSound can stop it.
 */
public final class PlayDelayedTask implements Runnable
{
    public final FeedbackManager manager;
    public final Sound sound;
    public final float volume;

    public PlayDelayedTask(final FeedbackManager manager, final Sound sound, final float volume)
    {
        this.manager = manager;
        this.sound = sound;
        this.volume = volume;
    }

    @Override
    public final void run()
    {
        // play the sound
        final SoundPool soundPool = (SoundPool) manager.soundPool;
        sound.streamId = soundPool.play(sound.soundId, volume, volume, 1, 0, 1);
    }
}
