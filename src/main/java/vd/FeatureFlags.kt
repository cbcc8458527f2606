package vd

import android.app.Activity
import android.content.res.XmlResourceParser
import ce.MessageDialog
import com.beldetra.ninecut.core.ui.common.activity.MainApplication
import com.beldetra.ninecutforinstagram.R
import dialog.MenuClickListener
import me.AdHelper
import me.ImageUtils
import org.json.JSONObject
import qd.DialogListener
import rd.AppPreferences
import zd.DialogButton

/**
 * Remote settings. The server that serves them is not part of the app; the values it would send
 * ship as defaults in res/xml/remote_config_defaults.xml and are read here the same way.
 */
class FeatureFlags private constructor() {

    private val values = HashMap<String, String>()

    /** Loads the bundled defaults; on a first run nothing has been fetched yet either way. */
    fun initialize(isFirstRun: Boolean) {
        // Cleared first, so a repeat call starts again from the file alone.
        values.clear()
        val parser = MainApplication.getInstance().resources.getXml(R.xml.remote_config_defaults)
        var key: String? = null
        var tag: String? = null
        // The file lists entries, each a key element followed by its value element. The key's text
        // is held until its value comes.
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                // Text counts only inside a key or value element. END_TAG resets tag, so
                // whitespace between elements is ignored.
                XmlResourceParser.TEXT -> if (tag == "key") key = parser.text.trim()
                    else if (tag == "value" && key != null) values[key!!] = parser.text.trim()
                XmlResourceParser.END_TAG -> tag = null
            }
        }
        parser.close()
    }

    /**
     * Null when the key is absent from the file or initialize has not run.
     */
    fun getString(key: String): String? = values[key]

    /** The value of [key] as a JSON object, or null when it is absent or not an object. */
    fun getJson(key: String): JSONObject? =
        values[key]?.let { runCatching { JSONObject(it) }.getOrNull() }

    companion object {
        /**
         * One instance for the app. Its values stay empty until initialize runs.
         */
        private val instance = FeatureFlags()

        fun get(): FeatureFlags = instance
    }

    /** Whether the premium screen offers the lifetime plan. */
    fun isLifetimeVisible(): Boolean = getString("lifetime_visible") == "true"

    private var listener: MenuClickListener? = null

    /** Whether the app sells premium on its own premium screen (else through the paywall). */
    fun hasPremium(): Boolean = getString("has_premium") == "true"

    /** Whether the start-up ad is an interstitial rather than an app-open ad. */
    val isInterstitialOnStart: Boolean
        get() = getString("interstitial_on_start") == "true"

    /** One in how many returns to the home screen may show an interstitial; 0 or less: none. */
    fun getAdProbability(): Int = getString("ad_probability")?.toIntOrNull() ?: 0

    fun preloadInterstitial(activity: Activity) = AdHelper.preload(activity)

    /** [listener] is asked for a feedback e-mail when the in-app review gets a low rating. */
    fun registerListener(listener: MenuClickListener) {
        this.listener = listener
    }

    /** Records the version the app now runs, so that the check runs once per version. */
    fun checkAppVersion(activity: Activity) {
        // versionName can be null, and then nothing is recorded.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: return
        AppPreferences.getInstance(activity)?.setAppVersion(version)
    }

    /** Offers the update that "normal_update" describes: its title and message, and the store page. */
    fun showUpdateDialog(activity: Activity) {
        val update = getJson("normal_update") ?: return
        // lateinit lets the listener dismiss the dialog it is passed into.
        lateinit var dialog: MessageDialog
        dialog = MessageDialog(activity, true, update.optString("title"), update.optString("message"),
            DialogButton(activity.getString(R.string.update)), DialogButton(activity.getString(R.string.cancel)), null,
            object : DialogListener {
                override fun onPositiveClick() {
                    dialog.dismiss()
                    ImageUtils.openMarket(activity, activity.packageName)
                }
                override fun onNegativeClick() = dialog.dismiss()
                override fun onNeutralClick() {}
            })
        dialog.show()
    }

    /** Asks for a rating on every "inAppReviewAfter"-th start, as "config" says. */
    fun showInAppReview(activity: Activity, numOfAccess: Int) {
        // A missing config or key gives 0, which turns the prompt off.
        val every = getJson("config")?.optInt("inAppReviewAfter") ?: 0
        // every > 0 keeps the modulo from dividing by zero. With every = 5, starts 5, 10 and 15
        // ask.
        if (every > 0 && numOfAccess > 0 && numOfAccess % every == 0) {
            // A null dialog shows nothing.
            ImageUtils.createRateDialog(activity, true, listener)?.showDialog(true)
        }
    }
}
