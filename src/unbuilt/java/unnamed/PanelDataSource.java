/*
 * Exposes the settings, logger, status provider, tracker and context that a panel reads.
 */
package unnamed;

import android.content.Context;

public interface PanelDataSource {
    PanelSettings getSettings();

    PanelLogger getLogger();

    StatusProvider getStatusProvider();

    PanelTracker getTracker();

    Context getContext();
}
