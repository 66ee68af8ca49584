/*
 * Fixes the disk cache location to the "image_manager_disk_cache" subdirectory of the context's
 * cache directory.
 */
package app.imagecache;

import android.content.Context;

import app.common.ValuePair;

public final class InternalDiskCacheFactory extends DiskCacheFactory {
    public InternalDiskCacheFactory(Context context) {
        super(new ValuePair(context, "image_manager_disk_cache"));
    }
}
