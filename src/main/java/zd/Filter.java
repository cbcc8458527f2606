/*
 * Holds one named filter setting: two identifying strings, a premium flag and filter count fixed
 * at construction, and six float adjustments plus a selected flag that callers may change
 * afterwards. The constructor derives premium and the count from a bit mask and gives the
 * adjustments fixed starting values. equals, hashCode and toString all cover the same eleven
 * fields, so two instances are equal only when every one of them matches.
 */
package zd;

import java.io.Serializable;
import java.util.Objects;

/**
 * A filter model.
 */
public final class Filter implements Serializable 
{
    
    @Override
    public final boolean equals(Object o) 
    {
       // Same reference is equal at once; otherwise the object must be a Filter whose fields all
       // match.
       if (this != o) 
       {
          if (o instanceof Filter) 
          {
             Filter other = (Filter)o;
             // Float.compare is used instead of == so that NaN equals NaN and 0.0F differs from
             // -0.0F, which matches how the boxed floats hash in hashCode.
             if (this.filter.equals(other.filter) && this.filterName.equals(other.filterName) && Float.compare(this.intensity, other.intensity) == 0 && Float.compare(this.brightness, other.brightness) == 0 && Float.compare(this.contrast, other.contrast) == 0 && Float.compare(this.hue, other.hue) == 0 && Float.compare(this.saturation, other.saturation) == 0 && Float.compare(this.sharpen, other.sharpen) == 0 && this.selected == other.selected && this.premium == other.premium && this.noOfFilters == other.noOfFilters) {
                return true;
             }
          }
 
          return false;
       } else {
          return true;
       }
    }
    
    @Override
    public final int hashCode() 
    {
       // Objects.hash boxes each float and boolean, so the hash agrees with equals for every
       // field, including the mutable adjustments.
       return Objects.hash(this.filter, this.filterName, this.intensity, this.brightness, this.contrast, this.hue,
               this.saturation, this.sharpen, this.selected, this.premium, this.noOfFilters);
    }
 
    @Override
    public final String toString() 
    {
       float intensity = this.intensity;
       float brightness = this.brightness;
       float contrast = this.contrast;
       float hue = this.hue;
       float saturation = this.saturation;
       float sharpen = this.sharpen;
       boolean selected = this.selected;
       boolean premium = this.premium;
       int noOfFilters = this.noOfFilters;
       StringBuilder builder = new StringBuilder();
       builder.append("FilterModel(filter='");
       builder.append(this.filter);
       builder.append("', filterName='");
       builder.append(this.filterName);
       builder.append("', intensity=");
       builder.append(intensity);
       builder.append(", brightness=");
       builder.append(brightness);
       builder.append(", contranst=");
       builder.append(contrast);
       builder.append(", hue=");
       builder.append(hue);
       builder.append(", saturation=");
       builder.append(saturation);
       builder.append(", sharpen=");
       builder.append(sharpen);
       builder.append(", isSelected=");
       builder.append(selected);
       builder.append(", isPremium=");
       builder.append(premium);
       builder.append(", noOfFilters=");
       builder.append(noOfFilters);
       builder.append(")");
       return builder.toString();
    }
 
 
 
    /**
     * The filter.
     */
    public final String filter;


    /**
     * Filter name
     */
    public final String filterName;


    /**
     * The adjustments and selected are mutable yet feed equals and hashCode, so change them only
     * while the instance is not a key in a hash-based set or map.
     */
    public float intensity;


    public float brightness;
    public float contrast;
    public float hue;
    public float saturation;
    public float sharpen;
  
    public boolean selected;

    /**
     * premium and noOfFilters are final and set only by the constructor from flags.
     */
    public final boolean premium;
    
    public final int noOfFilters;



    
    /**
     *  Creates a filter model with default adjustments.
     *  Flag 0x200 marks the filter as free; flag 0x400 forces a single filter.
     */

    public Filter
     (
        final String filter,
               int noOfFilters, 
               int flags,
        String  filterName
     ) 

    {
            boolean premium;
            // Worked example: flags 0x600 has both bits, giving premium false and noOfFilters 1;
            // flags 0 gives premium true and keeps the passed count.
            if ((flags & 512) != 0) {
            premium = false;
         } else {
            premium = true;
         }
 
         // The 1024 bit overrides whatever count the caller passed.
         if ((flags & 1024) != 0) {
            noOfFilters = 1;
         }
 
         this.filter = filter;
         this.filterName = filterName;
         // Every new instance starts with intensity, contrast and saturation at 1 and the others
         // at 0, so freshly built filters with the same strings, flags and count compare equal.
         this.intensity = 1.0F;
         this.brightness = 0.0F;
         this.contrast = 1.0F;
         this.hue = 0.0F;
         this.saturation = 1.0F;
         this.sharpen = 0.0F;
         this.selected = false;
         this.premium = premium;
         this.noOfFilters = noOfFilters;
    }
    
}
