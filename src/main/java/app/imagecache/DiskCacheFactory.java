/*
 * Builds a size-bounded disk cache under the app's cache directory from a pair of a Context and an
 * optional subdirectory name; subclasses only supply the pair.
 */
package app.imagecache;

import android.content.Context;

import java.io.File;

import app.common.ValuePair;
import io.linereader.SizedDiskCache;

public abstract class DiskCacheFactory {
    public static final long DEFAULT_DISK_CACHE_SIZE = 250 * 1024 * 1024;
    public final ValuePair config;
    public final long maxSize;

    public DiskCacheFactory(ValuePair config) {
        this.maxSize = DEFAULT_DISK_CACHE_SIZE;
        this.config = config;
    }

    public final SizedDiskCache createCache() {
        ValuePair config2 = this.config;
        File cacheDir = ((Context) config2.first).getCacheDir();
        File file = null;
        if (cacheDir != null) {
            // A null second value places the cache directly in the cache directory.
            if (((String) config2.second) != null) {
                file = new File(cacheDir, (String) config2.second);
            } else {
                file = cacheDir;
            }
        }
        if (file != null) {
            // Null results when getCacheDir gives null or the directory cannot be created.
            return (file.isDirectory() || file.mkdirs()) ? new SizedDiskCache(file, this.maxSize) : null;
        }
        return null;
    }
}
