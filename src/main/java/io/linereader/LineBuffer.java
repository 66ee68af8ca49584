package io.linereader;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/** An output stream for reading text lines. */
public final class LineBuffer extends ByteArrayOutputStream {
  public LineBuffer(LineReader reader, int expectedLength) {
    super(expectedLength);
    this.reader = reader;
  }

  /**
   * Converts the buffered bytes to a string, dropping a trailing carriage return.
   *
   * @return the contents of the buffer, as a string.
   */
  @Override
  public final String toString() {
    int length = count;
    // readLine copies a line in here without its LF, so a final '\r' is the first half of a CRLF,
    // possibly split across two reads. An empty buffer stays empty.
    if ((length > 0) && (buf[length - 1] == '\r')) {
      length--;
    }
    try {
      return new String(buf, 0, length, reader.charset.name());
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e); // The reader only accepts its supported charset.
    }
  }

  /** The reader whose charset decodes the buffered bytes. */
  public final LineReader reader;
}
