/*
 * Immutable pair of float coordinates whose constructor rejects a latitude outside -90 to 90 or a
 * longitude outside -180 to 180. It provides equality, hashing and a text form based on those
 * values.
 */
package unnamed;

public final class LatLng implements ParcelModel {
   public final float latitude;
   public final float longitude;

   public LatLng(float x, float y) {
      // NaN fails every comparison, so a NaN coordinate is rejected as well.
      CoroutineBuilder.checkArgument("Invalid latitude or longitude", x >= -90.0f && x <= 90.0f && y >= -180.0f && y <= 180.0f);
      this.latitude = x;
      this.longitude = y;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      return other != null && LatLng.class == other.getClass() && this.latitude == ((LatLng)other).latitude && this.longitude == ((LatLng)other).longitude;
   }

   @Override
   public final int hashCode() {
      // 0x20F is 17 * 31, so the result is (h(lat) + 527) * 31 + h(lon).
      return (Float.hashCode(this.latitude) + 0x20F) * 0x1F + Float.hashCode(this.longitude);
   }

   @Override
   public final String toString() {
      float x = this.latitude;
      float y = this.longitude;
      String s = String.valueOf(x);
      int length = s.length();
      int size2 = String.valueOf(y).length();
      // 26 is the combined length of the two fixed labels, 14 for the latitude prefix and 12 for
      // the longitude one, so the builder is sized exactly for the final text.
      StringBuilder sb = new StringBuilder(length + 26 + size2);
      sb.append("xyz: latitude=");
      sb.append(x);
      sb.append(", longitude=");
      sb.append(y);
      return sb.toString();
   }
}
