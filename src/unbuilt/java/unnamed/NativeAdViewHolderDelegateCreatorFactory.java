/*
 * Remote creator that converts an IBinder into a proxy for the INativeAdViewHolderDelegateCreator
 * interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class NativeAdViewHolderDelegateCreatorFactory extends RemoteCreatorBase {
    @Override
    public final Object asInterface(IBinder iBinder) {
        IInterface queryLocalInterface;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns a local implementation when the binder lives in this
        // process. That object is reused if it already is the proxy type; otherwise the binder is
        // wrapped in a new proxy under the same descriptor.
        queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        if (queryLocalInterface instanceof NativeAdViewHolderDelegateCreatorProxy) {
            return (NativeAdViewHolderDelegateCreatorProxy) queryLocalInterface;
        }
        return new NativeAdViewHolderDelegateCreatorProxy(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    }

    public NativeAdViewHolderDelegateCreatorFactory(Object obj) {
        super(obj);
    }
}
