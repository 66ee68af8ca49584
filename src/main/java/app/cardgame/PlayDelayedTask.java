/*
 * Runnable that plays a Sound at a volume fixed when it was scheduled, storing the new stream id
 * back on the Sound so stopSound can stop it.
 */
package app.cardgame;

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
        sound.streamId = manager.soundPool.play(sound.soundId, volume, volume, 1, 0, 1);
    }
}
