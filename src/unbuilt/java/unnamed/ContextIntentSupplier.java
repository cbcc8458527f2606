/*
 * Factory that, on each get, reads a Context and an Intent from its two providers and wraps them
 * in a new ServiceIntent with kind 2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ContextIntentSupplier implements InstanceFactory {
	public final InstanceProvider contextProvider;
	public final InstanceProvider intentProvider;

	public ContextIntentSupplier(ContextProvider contextProvider, IntentSupplier intentSupplier) {
		this.contextProvider = contextProvider;
		this.intentProvider = intentSupplier;
	}

	@Override
	public final ServiceIntent get() {
		// The cast holds because the constructor only accepts a ContextProvider, even though the
		// field is typed as InstanceProvider.
		Context context = ((ContextProvider) this.contextProvider).getContext();
		Intent intent = (Intent) this.intentProvider.get();
		return new ServiceIntent(2, context, intent);
	}
}
