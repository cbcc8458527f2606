/*
 * Bundles the settings for decoding an image in final fields, from context, bitmap config and
 * target size through scale and three flags to headers, tags, parameters and three cache policies.
 * copy returns the same settings with the config forced to ARGB_8888, and equals and hashCode
 * cover every field, so two instances with equal settings match.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;

public final class DecodeOptions {
   public final Context context;
   public final Bitmap.Config config;
   public final TargetSize size;
   public final int scale;
   public final boolean allowInexactSize;
   public final boolean allowRgb565;
   public final boolean premultipliedAlpha;
   public final HeaderList headers;
   public final TagMap tags;
   public final ParameterMap parameters;
   public final CacheMode memoryCachePolicy;
   public final CacheMode diskCachePolicy;
   public final CacheMode networkCachePolicy;

   public DecodeOptions(Context context, Bitmap.Config config, TargetSize size, int scale, boolean allowInexactSize, boolean allowRgb565, boolean premultipliedAlpha, HeaderList headers, TagMap tags, ParameterMap parameters, CacheMode memoryCachePolicy, CacheMode diskCachePolicy, CacheMode networkCachePolicy) {
      this.context = context;
      this.config = config;
      this.size = size;
      this.scale = scale;
      this.allowInexactSize = allowInexactSize;
      this.allowRgb565 = allowRgb565;
      this.premultipliedAlpha = premultipliedAlpha;
      this.headers = headers;
      this.tags = tags;
      this.parameters = parameters;
      this.memoryCachePolicy = memoryCachePolicy;
      this.diskCachePolicy = diskCachePolicy;
      this.networkCachePolicy = networkCachePolicy;
   }

   // Copies the options with the config set to ARGB_8888
   public static DecodeOptions copy(DecodeOptions options) {
      // A null options fails at the first field read; every other field is carried over by
      // reference, so the copy shares headers, tags and parameters with the original.
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      Context context = options.context;
      options.getClass();
      TargetSize size = options.size;
      int scale = options.scale;
      boolean allowInexactSize = options.allowInexactSize;
      boolean allowRgb565 = options.allowRgb565;
      boolean premultipliedAlpha = options.premultipliedAlpha;
      options.getClass();
      HeaderList headers = options.headers;
      TagMap tags = options.tags;
      ParameterMap parameters = options.parameters;
      CacheMode memoryCachePolicy = options.memoryCachePolicy;
      CacheMode diskCachePolicy = options.diskCachePolicy;
      CacheMode networkCachePolicy = options.networkCachePolicy;
      options.getClass();
      return new DecodeOptions(context, config, size, scale, allowInexactSize, allowRgb565, premultipliedAlpha, headers, tags, parameters, memoryCachePolicy, diskCachePolicy, networkCachePolicy);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DecodeOptions) {
            DecodeOptions options = (DecodeOptions) other;
            Context otherContext = options.context;
            // context, size and headers are compared null-safely through areEqual, tags and
            // parameters through their own equals, and config and the three cache policies by
            // identity.
            if (NullChecks.areEqual(this.context, otherContext) && config == options.config && NullChecks.areEqual(size, options.size) && scale == options.scale && allowInexactSize == options.allowInexactSize && allowRgb565 == options.allowRgb565 && premultipliedAlpha == options.premultipliedAlpha
                  && NullChecks.areEqual(headers, options.headers) && tags.equals(options.tags) && parameters.equals(options.parameters) && memoryCachePolicy == options.memoryCachePolicy && diskCachePolicy == options.diskCachePolicy && networkCachePolicy == options.networkCachePolicy) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   /**
    * hashCode is called on context, config, size and the cache policies, and fields of headers,
    * tags and parameters are read, so all of them must be non-null here.
    */
   @Override
   public final int hashCode() {
      // Folds fields into a 31-based chain, where 961 is 31 squared and shifts the sum two
      // positions; e.g. a context hash of 1 and config hash of 2 give hash 31 and hash1 (2 + 31) *
      // 961 = 31713.
      int hash = context.hashCode() * 31;
      int hash1 = (config.hashCode() + hash) * 961;
      int hash2 = (size.hashCode() + hash1) * 31;
      // scale enters through DispatchKind.ordinalOf rather than its raw value, the flags through
      // addBoolean, and headers through Arrays.hashCode of their entries.
      int hash3 = (HashUtils.addBoolean(HashUtils.addBoolean(HashUtils.addBoolean((DispatchKind.ordinalOf(scale) + hash2) * 31, 31, allowInexactSize), 31, allowRgb565), 961, premultipliedAlpha) + Arrays.hashCode(headers.entries)) * 31;
      int hash4 = FormatUtils.addHash(tags.map, hash3, 31);
      int hash5 = FormatUtils.addHash(parameters.entries, hash4, 31);
      int hash6 = (memoryCachePolicy.hashCode() + hash5) * 31;
      int hash7 = (diskCachePolicy.hashCode() + hash6) * 31;
      return networkCachePolicy.hashCode() + hash7;
   }
}
