package unnamed;

import com.google.android.gms.internal.ads.zzat;

import java.io.EOFException;
import java.io.IOException;

/** Reads an Ogg page. */
public final class OggPageReader {

  /** An ASCII string 'OggS' used to detect a page start. */
  static final int CAPTURE_PATTERN = 0x4F676753; // OggS.

  /** The size of the page header, in bytes. */
  public int headerSize;

  /** The type of the page. */
  public int type;
  /** The granule position of the page. */
  public long granulePosition;
  /** The number of segments in the page. */
  public int pageSegmentCount;
  /** The total size of the page body, calculated from the segment lengths. */
  public int bodySize;

  /** An array for segment lengths of the page, calculated from the segment table. */
  public final int[] pageSegmentLengths = new int[255];

  /** A page header byte array to ready header data. */
  public final ScratchBuffer scratch = new ScratchBuffer(255);

  /**
   * Populates the page based on the data from {@code input}.
   *
   * @param input The {@link MediaInput} to read the page from.
   * @param quiet Whether to return {@code false} instead of throwing at the end of input or on an
   *     unsupported bit stream revision.
   * @return Whether the page was successfully read.
   * @throws IOException If reading data fails or the stream is invalid.
   */
  public boolean populate(MediaInput input, boolean quiet) throws IOException {
    // Zeroes the fields so bodySize sums from 0.
    reset();
    scratch.reset(27);
    boolean headerRead;
    try {
      // Only peeks, so the read position stays at the page start.
      headerRead = input.peekFully(scratch.data, 0, 27, quiet);
    } catch (EOFException e) {
      if (!quiet) {
        throw e;
      }
      headerRead = false;
    }
    // A missing header or a wrong pattern returns false even when quiet is false.
    if (!headerRead || scratch.readUnsignedInt() != CAPTURE_PATTERN) {
      return false;
    }

    int revision = scratch.readUnsignedByte();
    if (revision != 0) {
      if (quiet) {
        return false;
      }
      throw zzat.b("unsupported bit stream revision");
    }
    type = scratch.readUnsignedByte();
    granulePosition = Long.reverseBytes(scratch.readLong());
    // Skip three header fields.
    scratch.readInt();
    scratch.readInt();
    scratch.readInt();
    this.pageSegmentCount = scratch.readUnsignedByte();
    // For example, 3 segments give a header of 30 bytes.
    headerSize = 27 + pageSegmentCount;

    scratch.reset(this.pageSegmentCount);
    boolean segmentsRead;
    try {
      segmentsRead = input.peekFully(scratch.data, 0, pageSegmentCount, quiet);
    } catch (EOFException e) {
      if (!quiet) {
        throw e;
      }
      segmentsRead = false;
    }
    if (!segmentsRead) {
      return false;
    }
    // Each length is 0 to 255 and the count is at most 255, which fits the array, so bodySize is
    // at most 65025.
    for (int i = 0; i < this.pageSegmentCount; i++) {
      pageSegmentLengths[i] = scratch.readUnsignedByte();
      bodySize += pageSegmentLengths[i];
    }
    return true;
  }

  /**
   * Searches for the next page start and leaves the input positioned at it.
   *
   * @param input The {@code MediaInput} to read data from.
   * @param limit Limit for reading data from the input or -1 for no limit.
   * @return Whether a page start was found.
   * @throws IOException If reading data fails or the stream is invalid.
   */
  public boolean skipToNextPage(MediaInput input, long limit) throws IOException {
    // Precondition: nothing is peeked ahead of the read position.
    CoroutineBuilder.checkState(input.getPosition() == input.getPeekPosition());
    scratch.reset(4);
    // The search stops once fewer than 4 bytes remain before limit; -1 means no limit.
    while (limit == -1 || input.getPosition() + 4 < limit) {
      boolean peeked = false;
      try {
        peeked = input.peekFully(
            scratch.data, /* offset= */ 0, /* length= */ 4, /* allowEndOfInput= */ true);
      } catch (EOFException e) {
        // Treated as the end of input.
      }
      if (!peeked) {
        break;
      }
      scratch.setPosition(0);
      if (scratch.readUnsignedInt() == CAPTURE_PATTERN) {
        // Found a page start; rewind the peek position to it.
        input.resetPeekPosition();
        return true;
      }
      // Skip one byte and try again.
      input.skipFully(1);
    }
    // No page start found; skip to the limit or the end of input.
    while ((limit == -1 || input.getPosition() < limit) && input.skipByte() != -1) {}

    return false;
  }

  /**
   * Resets the page.
   *
   * <p>The page header fields and the body size are reset to zero.
   */
  private void reset() {
    type = 0;
    granulePosition = 0;
    pageSegmentCount = 0;
    headerSize = 0;
    bodySize = 0;
  }
}
