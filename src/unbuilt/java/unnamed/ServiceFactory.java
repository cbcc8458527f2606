/*
 * Builds a new ServiceBundle on each get call. It combines the supplied scheduled executor, the
 * primary and secondary dispatcher references, a ContextTask on the context and primary
 * dispatcher, and the clock supplier wrapped through CachingProvider.lazyOf. Each call creates a
 * fresh task and bundle, and the clock supplier itself is not read here.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements Factory {
   public final InstanceProvider schedulerSupplier;
   public final ContextModule contextSupplier;
   public final LazySource clockSupplier;

   public ServiceFactory(CachingProvider scheduler, ContextModule contextModule, LazySource clock) {
      this.schedulerSupplier = scheduler;
      this.contextSupplier = contextModule;
      this.clockSupplier = clock;
   }

   @Override
   public final ServiceBundle get() {
      ScheduledExecutorService service = (ScheduledExecutorService)this.schedulerSupplier.get();
      DispatcherRef primary = DispatcherPool.PRIMARY;
      Guard.requireNonNull(primary);
      DispatcherRef secondary = DispatcherPool.SECONDARY;
      Guard.requireNonNull(secondary);
      Context context = ((ContextSource)this.contextSupplier.source).context();
      Guard.requireNonNull(primary);
      ContextTask task = new ContextTask(context, primary, 1);
      LazyValue clock = CachingProvider.lazyOf(this.clockSupplier);
      return new ServiceBundle(service, primary, secondary, task, clock);
   }
}
