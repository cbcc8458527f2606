/*
 * A binder interface callback reporting either an error message or completion.
 */
package unnamed;

import android.os.IInterface;

public interface StatusCallback extends IInterface {
    void onError(String message);

    void onComplete();
}
