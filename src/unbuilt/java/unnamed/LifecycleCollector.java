/*
 * Ignores its lifecycle callbacks; collectNonEmptyValue reads the owner's pending result and, only
 * once it is ready, gathers its string value into a local list when non-empty.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class LifecycleCollector implements ContextLifecycle, ValueCollector {
    public final CollectorOwner owner;

    public LifecycleCollector(CollectorOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onAttach(Context context) {

    }

    @Override
    public final void onStart(Context context) {

    }

    @Override
    public final void onResume(Context context) {

    }

    @Override
    public final void collectNonEmptyValue() {
        final ResultValue result = owner.pendingResult;
        if (result == null || !result.ready)
            return;

        final ArrayList<String> messageString = new ArrayList<>();
        // The value must be a String; any other type throws ClassCastException, and null throws
        // NullPointerException at isEmpty.
        final String content = (String) result.value;
        if (!content.isEmpty()) {
            messageString.add(content);
        }
    }
}
