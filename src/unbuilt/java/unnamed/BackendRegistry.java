/*
 * Creates backend services by name and caches them, building each one from a factory looked up by
 * that name and a context holding the application context, two clocks and the name. getBackend
 * runs under the instance lock, so concurrent callers asking for the same name share one cached
 * service.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backendCache;
    public final FactoryProvider factories;
    public final ServiceConfig config;

    public BackendRegistry(Context applicationContext, ServiceConfig config) {
        FactoryProvider provider = new FactoryProvider(applicationContext, 14);
        this.backendCache = new HashMap();
        this.factories = provider;
        this.config = config;
    }

    public final BackendService getBackend(String name) {
        BackendService backend;
        synchronized (this) {
            if (!this.backendCache.containsKey(name)) {
                CctBackendFactory factory = this.factories.getFactory(name);
                // A missing factory returns null and caches nothing, so a later call looks the
                // name up again.
                if (factory == null) {
                    return null;
                }
                ServiceConfig config = this.config;
                Context context = (Context) config.context;
                TimeSource firstClock = (TimeSource) config.firstClock;
                TimeSource secondClock = (TimeSource) config.secondClock;
                BackendService created = factory.create(new BackendContext(context, firstClock, secondClock, name));
                this.backendCache.put(name, created);
                return created;
            }
            // A name that is already cached is returned without consulting the factories.
            backend = (BackendService) this.backendCache.get(name);
        }
        return backend;
    }
}
