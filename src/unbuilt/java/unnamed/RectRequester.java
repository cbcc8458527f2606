/*
 * Asks the host Android view to bring a rectangle on screen. It takes the bounds from the
 * provider, shifts them by the offset that coordinates.Y(0L) returns, and calls
 * requestRectangleOnScreen with immediate set to false. A null rectangle skips the request.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class RectRequester implements ew {
   public final wq0 view;

   public RectRequester(wq0 view) {
      this.view = view;
   }

   @Override
   public final Object M(un2 coordinates, og1 boundsProvider, cg0 continuation) {
      View hostView = qq7.X(this.view);
      long offset = coordinates.Y(0L);
      l93 rect = (l93) boundsProvider.invoke();
      if (rect != null) {
         rect = rect.g(offset);
      } else {
         rect = null;
      }

      if (rect != null) {
         // The int casts truncate each float edge toward zero, so an edge at 10.7 becomes 10.
         hostView.requestRectangleOnScreen(new Rect((int) rect.a, (int) rect.b, (int) rect.c, (int) rect.d), false);
      }
      return af4.a;
   }
}
