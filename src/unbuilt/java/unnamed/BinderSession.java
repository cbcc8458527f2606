/*
 * Binder proxy that hands its binder and string straight to ProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends ProxyBase {
   public BinderSession(IBinder iBinder, String s) {
      super(iBinder, s);
   }
}
