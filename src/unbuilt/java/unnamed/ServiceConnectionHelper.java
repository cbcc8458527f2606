/*
 * Tracks one service binding for a key owned by a service manager. bind starts the binding and
 * schedules a timeout message; the connection callbacks record the binder and component, cancel
 * that message and pass each event on to every registered callback connection. connectionState is
 * set to 3 while binding, to 1 once connected, and back to 2 after a disconnect or a failed bind.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.google.android.gms.common.internal.zzaf;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ServiceConnectionHelper implements ServiceConnection {
    public final ServiceKey key;
    public final ServiceManager owner;
    public boolean bound;
    public final HashMap callbacks;
    public int connectionState;
    public ComponentName componentName;

    public IBinder service;

    public ServiceConnectionHelper(ServiceManager serviceManager, ServiceKey serviceKey) {
        this.owner = serviceManager;
        this.key = serviceKey;
        this.callbacks = new HashMap();
        // The helper starts in state 2, the same value that a failed bind or a disconnect
        // restores.
        this.connectionState = 2;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled exactly like a disconnect.
        this.onServiceDisconnected(componentName);
    }

    public final ConnectionStatus bind(Executor executor, String serviceName) {
        Intent intent;
        try {
            // If the intent cannot be created, the status carried by the exception is returned and
            // the state is left unchanged.
            intent = IntentFactory.createIntent(this.owner.context, this.key);
        } catch (zzaf e) {
            return e.r;
        }
        this.connectionState = 3;
        // The current VM policy is saved and, on API 31 and above, relaxed to permit the intent
        // launch for the bind; the finally block restores it on every exit path.
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(VmPolicyCompat.permitUnsafeIntentLaunch(new StrictMode.VmPolicy.Builder(policy)).build());
        }
        try {
            ServiceManager owner = this.owner;
            DebugLog tracker = owner.tracker;
            Context context = owner.context;
            ServiceKey serviceKey = this.key;
            // bound records the tracker's result; on success, a message carrying this key is
            // scheduled after the owner's bind timeout, and both connection callbacks remove it.
            if (this.bound = tracker.bind(context, serviceName, intent, this, 4225, executor)) {
                Message message = owner.handler.obtainMessage(1, serviceKey);
                owner.handler.sendMessageDelayed(message, owner.bindTimeoutMillis);
                return ConnectionStatus.SUCCESS;
            }
            // On failure the state returns to 2 and the connection is unbound, ignoring an
            // IllegalArgumentException, and a status with code 16 is returned.
            this.connectionState = 2;
            try {
                owner.tracker.unbind(owner.context, this);
            } catch (IllegalArgumentException e) {
                // The connection was not registered; nothing to unbind.
            }
            return new ConnectionStatus(16, null, null);
        } finally {
            StrictMode.setVmPolicy(policy);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceManager owner = this.owner;
        // Both callbacks run under the owner's lock, so the relays and state changes do not
        // interleave with other code holding that lock.
        synchronized (owner.lock) {
            owner.handler.removeMessages(1, this.key);
            this.service = iBinder;
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) this.callbacks.values()) {
                connection.onServiceConnected(componentName, iBinder);
            }
            // The state becomes 1 only after every callback connection has been told.
            this.connectionState = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceManager owner = this.owner;
        synchronized (owner.lock) {
            owner.handler.removeMessages(1, this.key);
            this.service = null;
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) this.callbacks.values()) {
                connection.onServiceDisconnected(componentName);
            }
            this.connectionState = 2;
        }
    }
}
