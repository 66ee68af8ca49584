/*
 * Pairs a MessageDigest with its own PoolStateTracker so the digest can be kept in an object pool
 * as a PoolableItem; getHasher hands the pool that tracker.
 */
package app.imagecache;

import java.security.MessageDigest;

import app.pool.PoolStateTracker;
import app.pool.PoolableItem;

public final class Digester implements PoolableItem {
    public final PoolStateTracker hasher = new PoolStateTracker();
    public final MessageDigest digest;

    public Digester(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final PoolStateTracker getHasher() {
        return this.hasher;
    }
}
