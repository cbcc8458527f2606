package unnamed;

/**
 * Contains the selection colors.
 */

public final class SelectionColors 
{
          
          @Override
          public final boolean equals(Object other)
          {
                if (this ==  other) return true;

                if (!(other instanceof SelectionColors)) return false;

                long otherHandleColor = ((SelectionColors)other).handleColor;
                // Both colors must match by ColorValues.colorsEqual, and the handle color is
                // checked first.
                if (!ColorValues.colorsEqual(this.handleColor, otherHandleColor)) return false;

                if (!ColorValues.colorsEqual(this.backgroundColor, ((SelectionColors)other).backgroundColor)) return false;
                return true;
          }

     @Override
     public final int hashCode() 
     {
        int result = ColorValues.hashSeed;
        // Equals 31 * hash(handle) + hash(background). For example, handleColor 2 and
        // backgroundColor 3 give 2 * 31 + 3 = 65.
        result = Long.hashCode(this.handleColor) * 31;
        return Long.hashCode(this.backgroundColor) + result;
     }
 


     @Override
     public final String toString()
     {

          StringBuilder ret = new StringBuilder();

          ret.append("SelectionColors(selectionHandleColor=");

          // Colors are printed through ColorValues.colorToString rather than as raw long values.
          ret.append(ColorValues.colorToString(this.handleColor));

          ret.append(", selectionBackgroundColor=");

          ret.append(ColorValues.colorToString(this.backgroundColor));

          ret.append(')');

          return ret.toString();
     }


    /**
     * Color of handles that are used for adjusting the selection.
     */

    public final long handleColor;

    /**
     * Color of the selection background.
     */

    public final long backgroundColor;

       /**
     * Creates an instance of [SelectionColors].
     *
     * @param handleColor Color of handles that are used for adjusting the selection.
     * @param backgroundColor Color of the selection background.
     */

     public SelectionColors
     (
          final long handleColor,
          final long backgroundColor
     ) 

     {
            // Both fields are final, so equals and hashCode stay the same for the instance's
            // lifetime.
            this.handleColor     = handleColor;
            this.backgroundColor = backgroundColor;
     }
}
