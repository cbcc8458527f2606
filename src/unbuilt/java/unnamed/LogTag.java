/*
 * Source-only annotation whose constant names the android_log_tag string config key.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogTag {
   ConfigKey logTagKey = new ConfigKey("android_log_tag", String.class, false, false);
}
