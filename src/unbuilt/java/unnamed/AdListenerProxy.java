/*
 * Binder stub that packs each ad listener callback into a Parcel and sends it as an outgoing
 * transaction with its own code: 2 when the ad opens, 3 for a null adapter response, 4 for an
 * error carrying the zze object.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class AdListenerProxy extends BinderProxy implements AdResponseListener {
   @Override
   public final void onAdError(zze error) {
      Parcel data = obtainParcel();
      ParcelHelper.writeParcelable(data, error);
      sendTransaction(data, 4);
   }

   @Override
   public final void onAdOpened() {
      sendTransaction(obtainParcel(), 2);
   }

   @Override
   public final void onAdLoadNullResponse(String message) {
      Parcel data = obtainParcel();
      data.writeString("Adapter returned null.");
      sendTransaction(data, 3);
   }

   public AdListenerProxy(IBinder iBinder, String m) {
      super(iBinder, m);
   }
}
