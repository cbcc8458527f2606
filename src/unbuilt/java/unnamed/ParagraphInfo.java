/*
 * Immutable record of one paragraph's place in a text: its character range startIndex..endIndex,
 * its line range and its vertical top and bottom. The methods convert between paragraph-local and
 * overall coordinates by adding or subtracting startIndex for offsets and top for rectangles.
 * Equality and the hash cover all seven fields.
 */
package unnamed;

public final class ParagraphInfo {
   public final TextParagraph paragraph;
   public final int startIndex;
   public final int endIndex;
   public final int startLineIndex;
   public final int endLineIndex;
   public final float top;
   public final float bottom;

   public ParagraphInfo(TextParagraph paragraph, int startIndex, int endIndex, int startLineIndex, int endLineIndex, float top, float bottom) {
      this.paragraph = paragraph;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
      this.startLineIndex = startLineIndex;
      this.endLineIndex = endLineIndex;
      this.top = top;
      this.bottom = bottom;
   }

   public final l93 applyTopOffset(l93 rect) {
      // Packs an offset with x 0.0 in the high 32 bits and top in the low 32 bits, taken from the
      // raw float bits. The mask keeps the sign-extended bits of a negative float out of the x
      // half.
      return rect.g((long)Float.floatToRawIntBits(0.0F) << 32 | (long)Float.floatToRawIntBits(this.top) & 4294967295L);
   }

   public final long shiftOffset(long range, boolean keepZero) {
      // With keepZero set, a range equal to PackedRange.ZERO comes back unshifted.
      if (keepZero) {
         long zero = PackedRange.ZERO;
         if (PackedRange.isEqual(range, zero)) {
            return zero;
         }
      }

      int defaultIndex = PackedRange.DEFAULT_INDEX;
      int start = this.startIndex;
      // Both packed halves move by startIndex, so the local range (2, 5) with startIndex 100
      // becomes (102, 105).
      return Preconditions2.packRange((int)(range >> 32) + start, (int)(range & 4294967295L) + start);
   }

   public final l93 applyNegativeTop(l93 rect) {
      float offset = -this.top;
      return rect.g((long)Float.floatToRawIntBits(0.0F) << 32 | (long)Float.floatToRawIntBits(offset) & 4294967295L);
   }

   public final int coerceIndexInParagraph(int index) {
      int start = this.startIndex;
      // The index is bounded by startIndex and endIndex and then made paragraph-local: with
      // startIndex 10, a bounded 15 gives 5.
      return ActivityTransitions.coerceIn(index, start, this.endIndex) - start;
   }

   @Override
   public boolean equals(Object other) {
      // paragraph is compared by reference and the floats with Float.compare, so two NaN tops
      // count as equal but 0.0 and -0.0 do not.
      if (this != other) {
         if (other instanceof ParagraphInfo) {
            ParagraphInfo info = (ParagraphInfo)other;
            if (this.paragraph != info.paragraph) {
               return false;
            }

            if (this.startIndex != info.startIndex) {
               return false;
            }

            if (this.endIndex != info.endIndex) {
               return false;
            }

            if (this.startLineIndex != info.startLineIndex) {
               return false;
            }

            if (this.endLineIndex != info.endLineIndex) {
               return false;
            }

            if (Float.compare(this.top, info.top) != 0) {
               return false;
            }

            if (Float.compare(this.bottom, info.bottom) != 0) {
               return false;
            }

            return true;
         }

         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      TextParagraph paragraph = this.paragraph;
      // paragraph must be non-null here, or hashCode throws NullPointerException; the other fields
      // are folded in with factor 31.
      int hash = paragraph.hashCode();
      return Float.hashCode(this.bottom) + FormatUtils.mixFloat(FormatUtils.mixInt(this.endLineIndex, FormatUtils.mixInt(this.startLineIndex, FormatUtils.mixInt(this.endIndex, FormatUtils.mixInt(this.startIndex, hash * 31, 31), 31), 31), 31), this.top, 31);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("ParagraphInfo(paragraph=");
      builder.append(this.paragraph);
      builder.append(", startIndex=");
      builder.append(this.startIndex);
      builder.append(", endIndex=");
      builder.append(this.endIndex);
      builder.append(", startLineIndex=");
      builder.append(this.startLineIndex);
      builder.append(", endLineIndex=");
      builder.append(this.endLineIndex);
      builder.append(", top=");
      builder.append(this.top);
      builder.append(", bottom=");
      return DispatchKind.appendAndClose(builder, this.bottom, ')');
   }
}
