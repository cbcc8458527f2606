/*
 * Runs one step of installation handling on InstallationsService: kinds 0 and 1 hand off to
 * runRegistration, and any other kind performs a full refresh pass inline. That pass reads the
 * stored entry, then registers it or refreshes its token depending on its status. It writes the
 * result back, caches the id when the new status is 4, and finally reports an error or notifies
 * listeners. Store access runs under the static lock plus the handle from FactoryProvider.acquire,
 * while listeners and cachedId are guarded by the service's own monitor.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallationsException;

import java.io.IOException;
import java.util.Iterator;

public final class InstallationTask implements Runnable {
    /**
     * A value of 0 or 1 delegates to runRegistration; any other value runs the inline refresh in
     * the default branch.
     */
    public final int kind;
    public final InstallationsService service;

    public InstallationTask(InstallationsService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        InstallationsService service = this.service;
        switch (kind) {
            case 0:
                service.runRegistration();
                return;
            case 1:
                service.runRegistration();
                return;
            default: {
                Object lock = InstallationsService.lock;
                InstallationEntry entry;
                // Both locks are held only around the store read, so the registration or token
                // call below runs with neither lock held.
                synchronized (lock) {
                    AppHandle app = service.app;
                    app.checkNotDeleted();
                    // When acquire returns null, the read proceeds under the static lock alone.
                    FactoryProvider processLock = FactoryProvider.acquire(app.context);
                    try {
                        entry = service.store.read();
                    } finally {
                        if (processLock != null) {
                            processLock.release();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    // keeps the checked exception of the calls below catchable
                    if (false) {
                        throw (FirebaseInstallationsException) null;
                    }
                    int status = entry.status;
                    // Status 5 or 3 requires a fresh registration. Any other status only fetches a
                    // token, and only when refreshPolicy says the entry needs one; otherwise the
                    // task ends with nothing written or notified.
                    if (status != 5 && status != 3) {
                        if (!service.refreshPolicy.needsRefresh(entry)) {
                            return;
                        }
                        updated = service.fetchAuthToken(entry);
                    } else {
                        updated = service.registerInstallation(entry);
                    }
                } catch (FirebaseInstallationsException e) {
                    service.notifyError(e);
                    return;
                }
                // The write repeats the read's pattern, including the deleted-app check, and
                // stores the updated entry rather than the one that was read.
                synchronized (lock) {
                    AppHandle app = service.app;
                    app.checkNotDeleted();
                    FactoryProvider processLock = FactoryProvider.acquire(app.context);
                    try {
                        service.store.write(updated);
                    } finally {
                        if (processLock != null) {
                            processLock.release();
                        }
                    }
                }
                synchronized (service) {
                    if (service.listeners.size() != 0 && !TextUtils.equals(entry.id, updated.id)) {
                        Iterator iterator = service.listeners.iterator();
                        if (iterator.hasNext()) {
                            if (iterator.next() == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                    }
                }
                // Only status 4 updates cachedId, and it does so under the service monitor.
                if (updated.status == 4) {
                    String id = updated.id;
                    synchronized (service) {
                        service.cachedId = id;
                    }
                }
                // Status 5 reports a generic exception, statuses 1 and 2 report the IOException
                // below, and every other status hands the entry to notifyListeners.
                int status = updated.status;
                if (status == 5) {
                    service.notifyError(new FirebaseInstallationsException());
                } else if (status != 2 && status != 1) {
                    service.notifyListeners(updated);
                } else {
                    service.notifyError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                }
                return;
            }
        }
    }
}
