/*
 * Binder IInterface callback that reports either completion or an error message.
 */
package unnamed;

import android.os.IInterface;

public interface SignalCallback extends IInterface {
   void onComplete();

   void onError(String message);
}
