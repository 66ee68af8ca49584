/*
 * An LRU cache that runs in one of two modes chosen by its constructor: mode 0 holds
 * CachedResources weighed by their own size, and mode 1 holds PooledKeys that each count as 1
 * against a limit of 500.
 */
package app.imagecache;

import java.util.ArrayDeque;

import app.cache.SizedLruCache;
import app.engine.CachedResource;
import app.engine.ResourceEngine;
import app.loader.LoaderCache;
import app.model.PooledKey;
import app.transform.Charsets;

public final class ResourceCache extends SizedLruCache {
    /**
     * Set once by the constructor (0 for the size constructor, 1 for the LoaderCache one) and read
     * by both overrides.
     */
    public final int mode;
    public Object pool;

    public ResourceCache(long maxSize) {
        super(maxSize);
        this.mode = 0;
    }

    public ResourceCache(LoaderCache bitmapPool) {
        super(500L);
        this.mode = 1;
        this.pool = bitmapPool;
    }

    @Override
    public final int getSize(Object obj) {
        switch (this.mode) {
            case 0:
                CachedResource resource = (CachedResource) obj;
                // A null resource still counts as 1.
                return resource != null ? resource.getSize() : 1;
            default:
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object key, Object obj) {
        switch (mode) {
            case 0:
                Charsets charsets = (Charsets) key;
                CachedResource resource = (CachedResource) obj;
                EvictionListener listener = (EvictionListener) pool;
                if (listener != null && resource != null) {
                    ((ResourceEngine) listener).recycler.recycle(resource, true);
                    return;
                }
                return;
            default:
                PooledKey pooledKey = (PooledKey) key;
                ArrayDeque arrayDeque = PooledKey.QUEUE;
                // Returns the evicted key to the static PooledKey queue, locking on it because
                // ArrayDeque is not thread-safe.
                synchronized (arrayDeque) {
                    arrayDeque.offer(pooledKey);
                    return;
                }
        }
    }
}
