package io.linereader;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads lines of text from an input stream.
 *
 * <p>This class is thread safe: multiple threads can share a single LineReader without needing to
 * synchronize.
 */
public final class LineReader implements Closeable {
  /**
   * Creates a new reader.
   *
   * @param in the input stream to wrap
   * @param charset the character set used when reading bytes as characters. Only the supported
   *     charset is accepted; any other throws an {@link IllegalArgumentException}.
   */
  public LineReader(FileInputStream in, Charset charset) {
    if (charset == null) {
      throw new NullPointerException();
    }
    if (!charset.equals(Util.CHARSET)) {
      throw new IllegalArgumentException("Unsupported encoding");
    }
    this.stream = in;
    this.charset = charset;
    this.buffer = new byte[BUFFER_SIZE_BYTES];
  }

  /**
   * Reads a line of text. A line is terminated by a line feed ('\n'); a carriage return ('\r')
   * directly before it is dropped as well. The line terminator is not returned as part of the
   * returned value.
   *
   * @return a String containing the contents of the line, minus the line terminator.
   * @throws EOFException if the end of input is reached before a line feed.
   * @throws IOException if an I/O error occurs.
   */
  public final String readLine() throws IOException {
    // All state changes run under the stream's lock, which close() also takes, so a close cannot
    // interleave with a read.
    synchronized (this.stream) {

      byte[] buffer = this.buffer;
      if (buffer == null) {
        throw new IOException("LineReader is closed");
      }

      /* Try to find LF in the buffered data and return the line if
       * successful. If we do not find a line in the buffer then we will
       * have to expand the buffer so we allocate an output buffer too. */
      LineBuffer out = null;
      int pos = this.pos;

      // Refill only once every buffered byte is used up. Getting -1 here means no partial line is
      // pending.
      if (pos >= this.limit) {
        int newlimit = stream.read(buffer, 0, buffer.length);
        if (newlimit == -1) {
          throw new EOFException();
        }
        this.limit = newlimit;
        this.pos = pos = 0;
      }

      for (int i = pos; i != this.limit; ++i) {
        if (buffer[i] == LF) {
          // A CR is dropped only if it lies inside this line. For "ab\r\n" with pos 0, i is 3 and
          // length is 2.
          int length = (i != pos && buffer[i - 1] == '\r' ? i - 1 : i) - pos;
          String res = new String(buffer, pos, length, this.charset.name());
          this.pos = i + 1;
          return res;
        }
      }

      /* Copy bytes into a temporary buffer until we find LF, then return
       * that buffer. */
      out = new LineBuffer(this, (this.limit - this.pos) + 80);
      while (true) {
        out.write(buffer, this.pos, this.limit - this.pos);
        // If read throws, limit stays -1, so the next readLine refills instead of returning bytes
        // already copied into out.
        this.limit = -1;

        int newlimit = stream.read(buffer, 0, buffer.length);
        // Bytes gathered without a closing LF are not returned: end of input in mid-line is an
        // EOFException, not a final line.
        if (newlimit == -1) {
          throw new EOFException();
        }
        this.limit = newlimit;
        this.pos = 0;

        for (int i = 0; i != this.limit; ++i) {
          if (buffer[i] == LF) {
            // A CR that ended the previous chunk is already in out, and LineBuffer.toString strips
            // it.
            if (i != this.pos) {
              out.write(buffer, this.pos, i - this.pos);
            }
            this.pos = i + 1;
            return out.toString();
          }
        }
      }
    }
  }

  /**
   * Closes the reader and the underlying stream. Once the reader has been closed, further calls to
   * {@link #readLine()} will throw an {@link IOException}.
   *
   * @throws IOException if an I/O error occurs
   */
  @Override
  public final void close() throws IOException {
    // Closing twice does nothing: a null buffer shows the stream is already closed.
    synchronized (this.stream) {
      if (this.buffer != null) {
        this.buffer = null;
        this.stream.close();
      }
    }
  }

  /** Index of subsequent read. */
  public int pos;
  /** End of the valid data in {@link #buffer}. */
  public int limit;
  /** Charset used to decode the read bytes. */
  public final Charset charset;
  /** A direct reference to the underlying data source. */
  public final InputStream stream;

  /**
   * Buffer used to store data from the source when doing line reads. If this field is non-null
   * then the reader is active. If it is null, then the reader is closed, and further operations
   * must throw IOException.
   */
  public byte[] buffer;

  /** Size of the read buffer. */
  static final int BUFFER_SIZE_BYTES = 8 * 1024;
  /** Line feed. */
  private static final byte LF = '\n';
}
