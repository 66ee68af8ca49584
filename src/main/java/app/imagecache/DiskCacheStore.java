/*
 * Contract for a disk store that writes entries through a CacheWriter and finds their files by
 * key.
 */
package app.imagecache;

import java.io.File;

import app.engine.CacheWriter;
import app.transform.Charsets;

public interface DiskCacheStore {
    void write(Charsets key, CacheWriter writer);
    File getFile(Charsets key);
}
