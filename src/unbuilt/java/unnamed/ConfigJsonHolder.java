/*
 * Pairs an org.json JSONObject with a ParsedConfig value, both final and set once in the
 * constructor.
 */
package unnamed;

import org.json.JSONObject;

public final class ConfigJsonHolder {
    public final JSONObject json;
    public final ParsedConfig config;

    public ConfigJsonHolder(JSONObject json, ParsedConfig config) {
        this.json = json;
        this.config = config;
    }
}
