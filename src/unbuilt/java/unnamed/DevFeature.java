/*
 * Base for self-registering features: every constructed instance joins one shared static set,
 * subclasses decide whether they are active, and the base decides build eligibility from the
 * enabled flag names.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class DevFeature {
    public static final HashSet registry = new HashSet();
    public final String key;
    public final String flagName;

    public DevFeature(String key, String flagName) {
        this.key = key;
        this.flagName = flagName;
        registry.add(this);
    }

    public abstract boolean isActive();

    /**
     * For flagName "x", true if "x" is enabled; otherwise true only if "x:dev" is enabled and the
     * build type is eng or userdebug.
     */
    public boolean isAllowedForBuild() {
        if (FeatureFlags.enabled.contains(this.flagName)) {
            return true;
        }
        // ":dev" flags only count on eng and userdebug builds
        if (!("eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE))
                || !FeatureFlags.enabled.contains(this.flagName.concat(":dev"))) {
            return false;
        }
        return true;
    }
}
