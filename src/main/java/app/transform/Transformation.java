package app.transform;

import engine.LoadedResource;

/**
 * An interface for transforming loaded resources.
 */
public interface Transformation extends Charsets
{
    /**
     * Transforms the given resource within the given bounds and returns the result.
     *
     * @param context     Context passed to the transformation.
     * @param outWidth    The ideal width of the transformed resource.
     * @param outHeight   The ideal height of the transformed resource.
     */
    LoadedResource transform(com.bumptech.glide.g_2 context, LoadedResource resource, int outWidth, int outHeight);
}
