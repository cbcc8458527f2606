/*
 * Passes all ten collaborators to ListenerBase and also keeps the listener as callback, so
 * dispatchReady can send it the READY event directly.
 */
package unnamed;

public final class ReadyListener extends ListenerBase {
   public final Listener2 callback;

   public ReadyListener(ConnectionSettings settings, TaskScheduler scheduler, MetricsSink metricsSink, EventHandler eventHandler, ProfileProvider profileProvider, CallbackHub callbackHub, AuthProvider authProvider, SessionStore sessionStore, Listener2 listener, ErrorReporter errorReporter) {
      super(settings, scheduler, metricsSink, eventHandler, profileProvider, callbackHub, authProvider, sessionStore, listener, errorReporter);
      this.callback = listener;
   }

   @Override
   public final void dispatchReady() {
      this.callback.dispatch(ListenerEvent.READY);
   }
}
