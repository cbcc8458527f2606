/*
 * One SharedPreferences change listener whose reaction is picked by kind. Kind 0 forwards each
 * change to every entry in the target's list together with the stored string. Kind 1 reschedules
 * the registry's work at the current time when an entry watches the changed key under the stored
 * name. Kind 2 refreshes a collector's snapshot from its context and the stored string. Any other
 * kind, including the 3 set by the no-argument constructor, copies watched keys into a JSON
 * object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.internal.util.zzac;
import com.google.android.gms.ads.internal.util.zzbx;
import com.google.android.gms.ads.internal.util.zzbz;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Chosen once at construction and selects the branch in onSharedPreferenceChanged.
	 */
	public final int kind;
	public final Object data;
	public Object target;

	/**
	 * Leaves target null; it must be set to the List of watched keys before any change is
	 * delivered.
	 */
	public MultiListener() {
		kind = 3;
		data = new JSONObject();
	}

	public MultiListener(int kind, Object target, String data) {
		this.kind = kind;
		this.target = target;
		this.data = data;
	}

	public MultiListener(ClientRegistry registry, String data) {
		kind = 1;
		Objects.requireNonNull(registry);
		target = registry;
		this.data = data;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
		int kind = this.kind;
		Object target = this.target;
		Object data = this.data;
		switch (kind) {
			case 0: {
				zzbz zzbz2 = (zzbz) target;
				// Holding the target's lock keeps its listener list fixed while it is walked.
				synchronized (zzbz2) {
					ArrayList arrayList = zzbz2.b;
					int size = arrayList.size();
					int i2 = 0;
					while (i2 < size) {
						Object obj = arrayList.get(i2);
						i2++;
						((zzbx) obj).zza(sharedPreferences, (String) data, str);
					}
				}
				break;
			}
			case 1: {
				ClientRegistry clientRegistry = (ClientRegistry) target;
				synchronized (clientRegistry) {
					ArrayList arrayList2 = clientRegistry.listeners;
					int size2 = arrayList2.size();
					int i3 = 0;
					while (i3 < size2) {
						Object obj2 = arrayList2.get(i3);
						i3++;
						ListenerEntry listenerEntry = (ListenerEntry) obj2;
						String str2 = (String) data;
						ClientRegistry clientRegistry2 = listenerEntry.registry;
						Map map = listenerEntry.watchedKeys;
						clientRegistry2.getClass();
						// A reschedule happens only when the entry's map has a key set for this
						// preferences name and that set contains the changed key.
						if (map.containsKey(str2) && ((Set) map.get(str2)).contains(str)) {
							ListenerState listenerState = clientRegistry2.state;
							((Logger2) ((Clock) listenerState.clock)).getClass();
							// The scheduler gets -1 together with the current wall-clock time.
							long currentTimeMillis = System.currentTimeMillis();
							((Scheduler) listenerState.scheduler).schedule(-1, currentTimeMillis);
						}
					}
				}
				break;
			}
			case 2: {
				CollectorTask collectorTask = (CollectorTask) target;
				String str3 = (String) data;
				Context context = collectorTask.context;
				// The snapshot is computed again from the context and the stored name on every
				// change, whichever key changed.
				collectorTask.snapshot.set(zzac.zzb(context, str3));
				break;
			}
			default:
				// mirrors the watched keys into the JSON object
				if (str != null && ((List) target).contains(str)) {
					try {
						Object obj3 = sharedPreferences.getAll().get(str);
						JSONObject jSONObject = (JSONObject) data;
						// A missing value removes the key, so deletions reach the JSON copy as
						// well.
						if (obj3 == null) {
							jSONObject.remove(str);
						} else {
							jSONObject.put(str, obj3);
						}
					} catch (JSONException e2) {
						// JSON errors are reported and then dropped, so the listener never throws.
						zzt.zzh().e("InspectorSharedPreferenceCollector.onSharedPreferenceChanged", e2);
					}
				}
				break;
		}
	}
}
