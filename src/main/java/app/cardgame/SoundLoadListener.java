/*
 * Marks the Sound whose soundId matches a finished pool load as loaded, so playSound can play it;
 * the search stops at the first match, and an unmatched id changes nothing.
 */
package app.cardgame;

import android.media.SoundPool;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener
{
    public final FeedbackManager manager;

    public SoundLoadListener(final FeedbackManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status)
    {
        for (Sound sound : manager.sounds.values())
        {
            if (sound.soundId == sampleId)
            {
                sound.loaded = true;
                break;
            }
        }
    }
}
