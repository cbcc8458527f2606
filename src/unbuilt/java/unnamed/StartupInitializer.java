/*
 * Initializer whose setup does nothing and whose initialize ignores context and config, passing
 * the callback a ResultHolder3 wrapping AppConstants.DEFAULT.
 */
package unnamed;

import android.content.Context;

public final class StartupInitializer implements Initializer {
    @Override
    public final void setup(Consumer callback) {
    }

    @Override
    public final void initialize(Context context, InitConfig config, Consumer callback) {
        callback.accept(new ResultHolder3(AppConstants.DEFAULT));
    }
}
