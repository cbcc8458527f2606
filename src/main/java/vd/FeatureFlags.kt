package vd

import android.content.res.XmlResourceParser
import com.beldetra.ninecut.core.ui.common.activity.MainApplication
import com.beldetra.ninecutforinstagram.R
import org.json.JSONObject

/**
 * Remote settings. The server that serves them is not part of the app; the values it would send
 * ship as defaults in res/xml/remote_config_defaults.xml and are read here the same way.
 */
class FeatureFlags private constructor() {

    private val values = HashMap<String, String>()

    /** Loads the bundled defaults; on a first run nothing has been fetched yet either way. */
    fun initialize(isFirstRun: Boolean) {
        values.clear()
        val parser = MainApplication.getInstance().resources.getXml(R.xml.remote_config_defaults)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.TEXT -> if (tag == "key") key = parser.text.trim()
                    else if (tag == "value" && key != null) values[key!!] = parser.text.trim()
                XmlResourceParser.END_TAG -> tag = null
            }
        }
        parser.close()
    }

    fun getString(key: String): String? = values[key]

    /** The value of [key] as a JSON object, or null when it is absent or not an object. */
    fun getJson(key: String): JSONObject? =
        values[key]?.let { runCatching { JSONObject(it) }.getOrNull() }

    companion object {
        private val instance = FeatureFlags()

        fun get(): FeatureFlags = instance
    }

    /** Whether the premium screen offers the lifetime plan. */
    fun isLifetimeVisible(): Boolean = getString("lifetime_visible") == "true"
}
