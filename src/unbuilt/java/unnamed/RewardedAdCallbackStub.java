/*
 * Unpacks incoming binder transactions for a rewarded-ad callback and forwards each transaction
 * code to an abstract handler with its decoded arguments. Codes 1 to 7 are handled and answered
 * with a no-exception reply. Any other code returns false without writing a reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public abstract class RewardedAdCallbackStub extends BinderStub implements IRewardedAdCallback {
    public RewardedAdCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        IRewardItem rewardItem;
        switch (code) {
            case 1:
                zze();
                break;
            case 2:
                zzf();
                break;
            case 3:
                // A null binder yields a null reward item. A binder whose local interface is an
                // IRewardItem is used directly, and any other binder is wrapped in a proxy.
                IBinder binder = data.readStrongBinder();
                if (binder == null) {
                    rewardItem = null;
                } else {
                    IInterface iinterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
                    if (iinterface instanceof IRewardItem) {
                        rewardItem = (IRewardItem) iinterface;
                    } else {
                        rewardItem = new RewardItemProxy(binder);
                    }
                }
                // Runs after the arguments are read and before the handler is called.
                ParcelHelper.enforceNoDataAvail(data);
                S(rewardItem);
                break;
            case 4:
                int value = data.readInt();
                ParcelHelper.enforceNoDataAvail(data);
                c(value);
                break;
            case 5:
                zze error = (zze) ParcelHelper.createParcelable(data, zze.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                a1(error);
                break;
            case 6:
                zzj();
                break;
            case 7:
                zzk();
                break;
            default:
                return false;
        }
        // Only handled codes reach this write; the default case has already returned false.
        reply.writeNoException();
        return true;
    }
}
