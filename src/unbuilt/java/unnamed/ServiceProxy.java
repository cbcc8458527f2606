/*
 * Binder proxy that passes the service binder and its interface descriptor to RemoteProxyBase and
 * adds nothing else.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends RemoteProxyBase
{
    public ServiceProxy(IBinder service, String descriptor) {
        super(service, descriptor);
    }
}
