/*
 * Holds option values and turns them into digest input: updateDigest walks the map by index and
 * hands each option's key bytes and value to that option's updater. getValue falls back to the
 * option's default only when the option is absent. Equality and hashing follow the stored values
 * map.
 */
package app.transform;

import java.security.MessageDigest;

import collection.IndexedMap;
import maps.KeyValueMap;

/**
 * A set of Options mapping each Option to a value.
 *
 * <p>Options are compared by their values and add their keys and values to a digest.
 */
public final class Options implements Charsets
{
    public final KeyValueMap values = new KeyValueMap(); // Option -> value

    @Override
    public final void updateDigest(MessageDigest messageDigest)
    {
        int i = 0;
        while (true)
        {
            final IndexedMap map = this.values;
            if (i >= map.size)
            {
                return;
            }
            Option option = (Option) map.keyAt(i);
            Object value = this.values.valueAt(i);
            Updater updater = option.updater;
            // Key bytes are encoded with CHARSET once and cached on the Option, where every
            // Options holding it shares them.
            if (option.keyBytes == null)
            {
                option.keyBytes = option.key.getBytes(CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
            i++;
        }
    }

    public final Object getValue(Option option)
    {
        IndexedMap map = this.values; // Option -> value
        // A present key returns its stored value even when that value is null; only an absent key
        // yields defaultValue.
        return (map.containsKey(option) ? map.getOrDefault(option, null) : option.defaultValue);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof Options)
        {
            return this.values.equals(((Options) o).values);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return this.values.hashCode();
    }

    @Override
    public final String toString()
    {
        return "Options{values=" + this.values + '}';
    }
}
