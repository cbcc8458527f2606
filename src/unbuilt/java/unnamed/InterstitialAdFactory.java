/*
 * Captures the context, ad size, ad unit id and adapter creator once, then implements the three
 * creation hooks of AdCreationTask with them. The hooks return a placeholder object, an object
 * from the client's factory, or an object from a supplied creator.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzco;
import com.google.android.gms.ads.internal.client.zzfh;
import com.google.android.gms.ads.internal.client.zzk;
import com.google.android.gms.ads.internal.client.zzr;

public final class InterstitialAdFactory extends AdCreationTask {
    public final Context context;
    public final zzr adSize;
    public final String adUnitId;
    public final AdapterCreatorRef adapterCreator;
    public final zzaw client;

    public InterstitialAdFactory(zzaw client, Context context, zzr adSize, String adUnitId, AdapterCreatorRef adapterCreator) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.adapterCreator = adapterCreator;
        this.client = client;
    }

    /**
     * Passes the captured context and the string "interstitial" to zzaw.a before returning a new
     * placeholder.
     */
    @Override
    public final Object createPlaceholderAd() {
        zzaw.a(this.context, "interstitial");
        return new zzfh();
    }

    @Override
    public final Object createAdManager() {
        zzk factory = this.client.a;
        Context context = this.context;
        zzr adSize = this.adSize;
        String adUnitId = this.adUnitId;
        AdapterCreatorRef adapterCreator = this.adapterCreator;
        // The factory receives the four captured values plus the constant 2.
        return factory.zza(context, adSize, adUnitId, adapterCreator, 2);
    }

    @Override
    public final Object createAdWithCreator(zzco creator) throws RemoteException {
        // The context is wrapped in a WrappedObject before the creator call, and any
        // RemoteException from that call propagates to the caller.
        WrappedObject wrappedContext = new WrappedObject(this.context);
        zzr adSize = this.adSize;
        String adUnitId = this.adUnitId;
        AdapterCreatorRef adapterCreator = this.adapterCreator;
        return creator.zzc(wrappedContext, adSize, adUnitId, adapterCreator, 261710000);
    }
}
