/*
 * Client-side binder proxy that writes each call's argument into a parcel from obtainParcel and
 * sends it by transaction code: a parcelable client event goes as code 3, a string report as code
 * 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class AdServiceProxy extends BinderProxy implements AdInfoService {
	public AdServiceProxy(IBinder iBinder, String str) {
		super(iBinder, str);
	}

	@Override
	public final void sendClientEvent(zze clientEvent) {
		Parcel parcel = obtainParcel();
		ParcelUtils.writeParcelable(parcel, clientEvent);
		transact(parcel, 3);
	}

	@Override
	public final void reportEvent(String str) {
		Parcel parcel = obtainParcel();
		parcel.writeString(str);
		transact(parcel, 1);
	}
}
