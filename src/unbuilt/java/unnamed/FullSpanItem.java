/*
 * Parcelable record of one span item: its position, gap direction, per-span gaps and unwanted-gap
 * flag, with a readable toString. writeToParcel fixes the order of the written values, and any
 * reader has to follow that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
   public static final android.os.Parcelable.Creator<FullSpanItem> CREATOR = new ParcelableCreator(28);
   public int position;
   public int gapDir;
   public int[] gapPerSpan;
   public boolean hasUnwantedGapAfter;

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final String toString() {
      int position = this.position;
      int gapDir = this.gapDir;
      boolean hasUnwantedGapAfter = this.hasUnwantedGapAfter;
      String gapPerSpan = Arrays.toString(this.gapPerSpan);
      StringBuilder builder = new StringBuilder("FullSpanItem{mPosition=");
      builder.append(position);
      builder.append(", mGapDir=");
      builder.append(gapDir);
      builder.append(", mHasUnwantedGapAfter=");
      builder.append(hasUnwantedGapAfter);
      builder.append(", mGapPerSpan=");
      builder.append(gapPerSpan);
      builder.append("}");
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.position);
      dest.writeInt(this.gapDir);
      dest.writeInt(this.hasUnwantedGapAfter ? 1 : 0);
      int[] gaps = this.gapPerSpan;
      // Null and empty gap arrays are both written as a single 0, so a round trip cannot tell them
      // apart. A non-empty array is preceded by its length int, so [4, 0, 7] writes 3 and then the
      // array.
      if (gaps != null && gaps.length > 0) {
         dest.writeInt(gaps.length);
         dest.writeIntArray(this.gapPerSpan);
      } else {
         dest.writeInt(0);
      }

   }
}
