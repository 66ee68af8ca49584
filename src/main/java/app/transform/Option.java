/*
 * Immutable keyed option whose equality, hash code and string form depend only on the key, so two
 * options with the same key but different defaults or updaters are equal. keyBytes caches the
 * key's encoded bytes and is filled lazily by Options.updateDigest.
 */
package app.transform;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.al;

/**
 * An immutable representation of an option used throughout the loading process.
 */
public final class Option
{
    public static final al emptyUpdater;

    static
    {
        emptyUpdater = new al();
    }

    public final Object defaultValue;
    /**
     * Volatile so a cached array written by one thread is visible to others; a race only encodes
     * the same key twice.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final Updater updater;

    public Option(String key, Object defaultValue, Updater updater)
    {
        // Null and empty keys are rejected, which keeps key non-null for equals and hashCode.
        if (TextUtils.isEmpty(key))
        {
            throw new IllegalArgumentException("Must not be null or empty");
        } else
        {
            this.key = key;
            this.defaultValue = defaultValue;
            this.updater = updater;
        }
    }

    /**
     * Returns a new Option for the given key and default value.
     */
    public static Option create(Object defaultValue, String key)
    {
        // Every option made here shares the single static emptyUpdater instance.
        return new Option(key, defaultValue, emptyUpdater);
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof Option)
        {
            return key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return key.hashCode();
    }

    @Override
    public final String toString()
    {
        return androidx.activity.h_2.q(new StringBuilder("Option{key='"), key, "'}");
    }
}
