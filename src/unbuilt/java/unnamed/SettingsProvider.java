/*
 * Fetches the SettingsHolder from the supplier on every call and returns its settings, with
 * nothing cached here.
 */
package unnamed;

public final class SettingsProvider implements Factory {
    public final IntentSupplier supplier;

    public SettingsProvider(IntentSupplier intentSupplier) {
        this.supplier = intentSupplier;
    }

    @Override
    public final SettingsData getSettings() {
        return ((SettingsHolder)this.supplier.get()).settings;
    }
}
