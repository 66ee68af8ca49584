/*
 * Chains transformations: each one receives the previous one's output, and the last output is
 * returned. An intermediate result is recycled once the next step replaces it, but the caller's
 * input and the result just produced are kept. Digest updates, equality and hash codes all follow
 * the list in order, so the same transformations in a different order count as different.
 */
package app.transform;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import engine.LoadedResource;

/**
 * A transformation that applies multiple transformations to a single resource in sequence and then
 * returns the result.
 */
public final class MultiTransformation implements Transformation
{
    public final List transformations;

    public MultiTransformation(Transformation... transformations)
    {
        // An empty chain is rejected, so transform always runs at least one transformation.
        if (transformations.length == 0)
        {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        } else
        {
            // Arrays.asList wraps the varargs array as a fixed-size list in the given order.
            this.transformations = (List) Arrays.asList(transformations);
            return;
        }
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest)
    {
        // Each transformation feeds the digest in list order, so changing the order changes the
        // resulting digest.
        for (final Iterator iterator = this.transformations.iterator(); iterator.hasNext();)
        {
            ((Transformation) iterator.next()).updateDigest(messageDigest);
        }
    }

    @Override
    public final LoadedResource transform(com.bumptech.glide.g_2 context, LoadedResource resource, int outWidth, int outHeight)
    {
        final Iterator iterator = this.transformations.iterator();
        LoadedResource lastTransformed = resource;
        while (iterator.hasNext())
        {
            final LoadedResource transformed = ((Transformation) iterator.next()).transform(context, lastTransformed, outWidth, outHeight);
            // recycle intermediate results that are neither the input nor the new result
            if (lastTransformed != null && !lastTransformed.equals(resource) && !lastTransformed.equals(transformed))
            {
                // Example with A then B: A's output is recycled once B returns a different object,
                // the original input never is, and a step that returns its input unchanged keeps
                // it alive.
                lastTransformed.recycle();
            }

            lastTransformed = transformed;
        }
        return lastTransformed;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof MultiTransformation)
        {
            return this.transformations.equals(((MultiTransformation) obj).transformations);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return this.transformations.hashCode();
    }
}
