/*
 * Seeks in a framed stream by scanning peeked bytes for a frame sync word and validating candidate
 * headers. findPosition moves the peek position forward one byte at a time until
 * FrameHeaders.isValidHeader accepts a header, then returns the value it stored in
 * timestampHolder, or header.totalSamples once six or fewer bytes remain. seek calls it twice, for
 * the frame at the peek position and the next one, and compares both results with the target.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteOrder;

public final class TagSeeker implements PositionSeeker {
  public final StreamMetadata header;
  public final int syncWord;
  public final TimestampHolder timestampHolder;

  public TagSeeker(StreamMetadata header, int syncWord) {
    this.header = header;
    this.syncWord = syncWord;
    this.timestampHolder = new TimestampHolder();
  }

  public final long findPosition(PeekableInput input) throws IOException {
    TimestampHolder timestampHolder;
    StreamMetadata header;
    while (true) {
      long peekPosition = input.getPeekPosition();
      long searchLimit = input.getLength() + -6L;
      timestampHolder = this.timestampHolder;
      header = this.header;
      if (peekPosition >= searchLimit) {
        break;
      }
      long candidatePosition = input.getPeekPosition();
      ParsableBuffer buffer = new ParsableBuffer(17);
      byte[] data = buffer.data;
      int bytesRead = 0;
      input.peekFully(data, 0, 2);
      char marker = buffer.peekChar(0, ByteOrder.BIG_ENDIAN);
      int syncWord = this.syncWord;
      if (marker == syncWord) {
        byte[] headerData = buffer.data;
        int count;
        // Peek the rest of the header, stopping early at the end of the input.
        for (; bytesRead < 15; bytesRead += count) {
          count = input.peek(headerData, 2 + bytesRead, 15 - bytesRead);
          if (count == -1) {
            break;
          }
        }
        // Example: if peek returns 10 bytes and then -1, bytesRead becomes 12 once the two sync
        // bytes are added, so the buffer limit is 12 rather than 17.
        bytesRead += 2;
        buffer.setLimit(bytesRead);
        // Rewinds the peek position to the candidate byte, so the scan resumes one byte past it
        // whether or not the header is accepted.
        input.resetPeekPosition();
        input.advancePeekPosition((int) (candidatePosition - input.getPosition()));
        if (FrameHeaders.isValidHeader(buffer, header, syncWord, timestampHolder)) {
          break;
        }
      } else {
        input.resetPeekPosition();
        input.advancePeekPosition((int) (candidatePosition - input.getPosition()));
      }
      input.advancePeekPosition(1);
    }
    if (input.getPeekPosition() >= input.getLength() + -6L) {
      input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
      return header.totalSamples;
    } else {
      return timestampHolder.value;
    }
  }

  @Override
  public final SeekResult seek(PeekableInput input, long targetTimestampUs) throws IOException {
    long inputPosition = input.getPosition();
    long timestampSearchBytes = findPosition(input);
    long nextDciPosition = input.getPeekPosition();
    // Skips at least six bytes, or the minimum frame size if larger, so the second search cannot
    // return the same frame.
    input.advancePeekPosition(Math.max(6, this.header.minFrameSize));
    long targetSeekTimeTargetPosition = findPosition(input);
    long nextDciPosition2 = input.getPeekPosition();
    // A target between the two frames is answered with the first frame's position; later targets
    // use the second frame, and earlier ones the original input position.
    if (timestampSearchBytes <= targetTimestampUs && targetSeekTimeTargetPosition > targetTimestampUs) {
      return new SeekResult(0, -9223372036854775807L, nextDciPosition);
    }
    if (targetSeekTimeTargetPosition <= targetTimestampUs) {
      return new SeekResult(-2, targetSeekTimeTargetPosition, nextDciPosition2);
    }
    return new SeekResult(-1, timestampSearchBytes, inputPosition);
  }
}
