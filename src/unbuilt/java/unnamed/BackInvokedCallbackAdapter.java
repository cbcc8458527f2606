/*
 * Adapts the platform back-invoked callback to one of four targets, chosen by an integer kind
 * fixed at construction; onBackInvoked casts the stored target and calls its back handler.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackInvokedCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 accepts a null target and then does nothing; every kind other than 0, 1 or 2
        // treats the target as a Runnable.
        switch (kind) {
            case 0:
                ActionFunction actionFunction = (ActionFunction) target;
                if (actionFunction != null) {
                    actionFunction.invoke();
                    return;
                }
                return;
            case 1:
                ((DialogHost) target).handleBackInvoked();
                return;
            case 2:
                ((Dispatcher3) target).onBackPressed();
                return;
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
