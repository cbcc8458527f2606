/*
 * Writes battery state into a Bundle, nested as device then battery, holding the is_charging flag
 * and the battery_level value.
 */
package unnamed;

import android.os.Bundle;

public final class BatteryInfoWriter implements BundleWriter {
	public final double batteryLevel;
	public final boolean isCharging;

	public BatteryInfoWriter(double batteryLevel, boolean isCharging) {
		this.batteryLevel = batteryLevel;
		this.isCharging = isCharging;
	}

	@Override
	public final void write(Object obj) {
		Bundle bundle = (Bundle) obj;
		Bundle device = BundleUtils.childBundle("device", bundle);
		// Each child is put back into its parent so the nested path is present in the outer bundle
		// whatever bundle childBundle returned.
		bundle.putBundle("device", device);
		Bundle battery = BundleUtils.childBundle("battery", device);
		device.putBundle("battery", battery);
		battery.putBoolean("is_charging", this.isCharging);
		battery.putDouble("battery_level", this.batteryLevel);
	}
}
