/*
 * Shares one MulticastConsumer per Context among any number of window-layout callbacks.
 * addListener attaches a callback to the consumer for its Context and creates that consumer on
 * first use. For an Activity the new consumer is registered with the window component through
 * callbackBridge and the returned LayoutRegistration is kept; any other Context gets one
 * WindowLayoutInfo built from AppConstants.EMPTY_LIST at once. removeListener detaches the
 * callback and, once the consumer's set is empty, drops the consumer and invokes its stored
 * registration reflectively. consumers, contextByListener and registrations are touched only while
 * lock is held.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.extensions.MulticastConsumer;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutAdapter implements Initializer {
    public final CropCallback callbackBridge;
    /**
     * Maps each Context to its MulticastConsumer, holding at most one consumer per Context.
     */
    public final LinkedHashMap consumers;
    /**
     * Maps each callback to the Context it was added for, so removeListener can find the consumer
     * from the callback alone.
     */
    public final LinkedHashMap contextByListener;
    public final ReentrantLock lock;
    /**
     * Holds a LayoutRegistration only for consumers created for an Activity.
     */
    public final LinkedHashMap registrations;
    public final WindowLayoutComponent windowComponent;

    public WindowLayoutAdapter(WindowLayoutComponent windowLayoutComponent, CropCallback cropCallback) {
        this.windowComponent = windowLayoutComponent;
        this.callbackBridge = cropCallback;
        this.lock = new ReentrantLock();
        this.consumers = new LinkedHashMap();
        this.contextByListener = new LinkedHashMap();
        this.registrations = new LinkedHashMap();
    }

    @Override
    public final void addListener(Context context, InitConfig initConfig, ResultCallback resultCallback) {
        try {
            MulticastConsumer multicastConsumer;
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                LinkedHashMap linkedHashMap = this.consumers;
                multicastConsumer = (MulticastConsumer) linkedHashMap.get(context);
                // unitValue stays null only when no consumer exists for this Context, which
                // selects the create branch below.
                UnitValue unitValue = null;
                if (multicastConsumer != null) {
                    multicastConsumer.a(resultCallback);
                    this.contextByListener.put(resultCallback, context);
                    unitValue = UnitValue.INSTANCE;
                }
                if (unitValue == null) {
                    MulticastConsumer multicastConsumer2 = new MulticastConsumer(context);
                    linkedHashMap.put(context, multicastConsumer2);
                    // Adding the same callback again for another Context overwrites its entry
                    // here, so removeListener then looks only at the latest Context.
                    this.contextByListener.put(resultCallback, context);
                    multicastConsumer2.a(resultCallback);
                    if (context instanceof Activity) {
                        LayoutRegistration registration = this.callbackBridge.addWindowLayoutListener(this.windowComponent, ReflectionUtils.classOf(WindowLayoutInfo.class), (Activity) context, new AdaptedAcceptFunction(1, 0, MulticastConsumer.class, multicastConsumer2, "accept", "accept(Landroidx/window/extensions/layout/WindowLayoutInfo;)V"));
                        this.registrations.put(multicastConsumer2, registration);
                    } else {
                        multicastConsumer2.accept(new WindowLayoutInfo(AppConstants.EMPTY_LIST));
                    }
                }
            } finally {
                reentrantLock.unlock();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void removeListener(ResultCallback resultCallback) {
        try {
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                Context context = (Context) this.contextByListener.get(resultCallback);
                // An unknown callback, or one already removed, returns here with nothing changed.
                if (context == null) {
                    return;
                }
                MulticastConsumer multicastConsumer = (MulticastConsumer) this.consumers.get(context);
                if (multicastConsumer == null) {
                    return;
                }
                Set set = multicastConsumer.d;
                // b is taken only while the adapter lock is already held, so the lock order is
                // adapter lock first, then consumer lock.
                ReentrantLock reentrantLock2 = multicastConsumer.b;
                reentrantLock2.lock();
                try {
                    set.remove(resultCallback);
                } finally {
                    reentrantLock2.unlock();
                }
                this.contextByListener.remove(resultCallback);
                // Once the last callback is gone, removing the consumer from consumers and
                // registrations means a later addListener for this Context builds and registers a
                // fresh consumer.
                if (set.isEmpty()) {
                    this.consumers.remove(context);
                    LayoutRegistration layoutRegistration = (LayoutRegistration) this.registrations.remove(multicastConsumer);
                    if (layoutRegistration != null) {
                        // Calls the registration's stored method on its target with its argument;
                        // exceptions from the reflective call leave through the outer catch.
                        layoutRegistration.method.invoke(layoutRegistration.target, layoutRegistration.argument);
                    }
                }
            } finally {
                reentrantLock.unlock();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions from the reflective calls without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
