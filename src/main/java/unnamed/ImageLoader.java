/*
 * Contract for loading a themed resource by id, reporting its class, and closing it.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;

public interface ImageLoader {
   void close(Object resource) throws IOException;

   Class getResourceClass();

   Object load(int resourceId, Resources.Theme theme, Resources resources);
}
