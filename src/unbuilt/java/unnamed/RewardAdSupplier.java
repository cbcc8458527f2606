/*
 * Supplies one of several values for a rewarded ad request. The type given at construction picks
 * the value, which is computed from the owner's request params on each zzb call. Types 0 and 1
 * give an ad type constant and a format name, choosing the interstitial variant when the format
 * type is 3. Type 2 resolves a request id. Type 3 and every other value return tasks that wrap the
 * params.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzc;
import com.google.android.gms.ads.internal.client.zzm;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardAdSupplier implements InstanceProvider {
    public final int type;
    public final RewardedAdComponent owner;

    public RewardAdSupplier(RewardedAdComponent rewardedAdComponent, int i) {
        this.type = i;
        this.owner = rewardedAdComponent;
    }

    @Override
    public final Object zzb() {
        // Only 0 to 3 are named cases. Any other type, including negatives, falls to the executor
        // task.
        switch (type) {
            case 0: {
                RewardedAdComponent owner = this.owner;
                return owner.getRequestParams().formatInfo.formatType == 3 ? AdType.REWARDED_INTERSTITIAL : AdType.REWARD_BASED_VIDEO_AD;
            }
            case 1: {
                RewardedAdComponent owner2 = this.owner;
                return owner2.getRequestParams().formatInfo.formatType == 3 ? "rewarded_interstitial" : "rewarded";
            }
            case 2: {
                zzm zzmVar = this.owner.getRequestParams().adRequest;
                String str;
                // Prefer a request id carried in the request JSON, else fall back to a random one
                resolved: {
                    // With the flag off, both JSON sources are skipped and a random id is used.
                    if ((Boolean) zzba.zzc().get(Flags.requestIdFromJson)) {
                        String requestJson = zzmVar.zzx;
                        if (!TextUtils.isEmpty(requestJson)) {
                            try {
                                // getString throws JSONException when request_id is absent. That
                                // exception is swallowed and the next source is tried, just as an
                                // empty id is.
                                str = new JSONObject(requestJson).getString("request_id");
                                if (!TextUtils.isEmpty(str)) {
                                    break resolved;
                                }
                            } catch (JSONException unused) {
                            }
                        }
                        // Second source: the JSON string held in zza of the zzs object.
                        zzc zzc = zzmVar.zzs;
                        if (zzc != null) {
                            try {
                                str = new JSONObject(zzc.zza).getString("request_id");
                                if (!TextUtils.isEmpty(str)) {
                                    break resolved;
                                }
                            } catch (JSONException unused2) {
                            }
                        }
                    }
                    // Masking with MAX_VALUE clears the sign bit, so the id is never negative. For
                    // example, nextInt returning -1 gives 2147483647.
                    str = String.valueOf(zzay.zzh().nextInt() & Integer.MAX_VALUE);
                }
                ButtonComposable.checkNotNull(str);
                return str;
            }
            case 3: {
                RequestParams params = this.owner.getRequestParams();
                // Returns a new task wrapping the current params on each call.
                return new ParamsTask(params, 2);
            }
            default: {
                BackgroundExecutor executor = BackgroundExecutors.DEFAULT;
                ButtonComposable.checkNotNull(executor);
                RequestParams params = this.owner.getRequestParams();
                // The default case checks the shared executor and wraps it together with the
                // params.
                return new ExecutorParamsTask(executor, params, 1);
            }
        }
    }
}
