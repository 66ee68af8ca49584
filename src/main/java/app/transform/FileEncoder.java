package app.transform;

import java.io.File;

/**
 * Writes data to a file using the given options.
 *
 * @param <T> The type of data that will be written.
 */
public interface FileEncoder<T>
{
    /**
     * Writes the given data to the given file and returns true if successful.
     */
    boolean encode(T data, File file, Options options);
}
