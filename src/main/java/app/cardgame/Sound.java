package app.cardgame;

/**
 * Soundpool soundId and default volume.
 */
public final class Sound
{
    public final String name;          // short description
    public final float volume;         // default volume
    public int soundId;
    public int streamId;               // from Soundpool
    /**
     * Set by SoundLoadListener. Until then playSound silently skips this sound.
     */
    public boolean loaded = false;     // might be called before loaded

    public Sound(final String name, final float volume)
    {
        this.name = name;
        this.volume = volume;
    }
}
