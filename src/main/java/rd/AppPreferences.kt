package rd

import android.content.Context
import android.content.SharedPreferences

/** The app's stored settings and state, kept in one SharedPreferences file. */
class AppPreferences private constructor(private val preferences: SharedPreferences) {

    /**
     * Defaults to true while the key has never been written.
     */
    fun isFirstRun(): Boolean = preferences.getBoolean(KEY_FIRST_RUN, true)

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    fun setFirstRun(value: Boolean) = preferences.edit().putBoolean(KEY_FIRST_RUN, value).apply()

    /** True only once a purchase has been recorded by the billing flow. */
    fun isPremium(): Boolean = preferences.getBoolean(KEY_PREMIUM, false)

    companion object {
        // Renaming the file or any key drops the value already stored under it.
        private const val NAME = "app_preferences"
        private const val KEY_FIRST_RUN = "first_run"
        private const val KEY_PREMIUM = "is_premium"

        @Volatile
        private var instance: AppPreferences? = null

        // Uses the application context so the singleton holds no Activity.
        fun getInstance(context: Context): AppPreferences? =
            instance ?: synchronized(this) {
                instance ?: AppPreferences(
                    context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                ).also { instance = it }
            }
    }

    /** Recorded by the billing flow once a purchase is confirmed (or withdrawn). */
    fun setPremium(value: Boolean) = preferences.edit().putBoolean(KEY_PREMIUM, value).apply()

    /** The product id of the premium plan the user owns, or null when none was recorded. */
    var currentSku: String?
        get() = preferences.getString("current_sku", null)
        set(value) = preferences.edit().putString("current_sku", value).apply()

    /** Whether tapping a grid tile first explains how to post the tiles; on until turned off. */
    fun shouldShowPostHelp(): Boolean = preferences.getBoolean("show_post_help", true)

    fun setShouldShowPostHelp(value: Boolean) = preferences.edit().putBoolean("show_post_help", value).apply()

    /** Ads are removed for users who bought premium. */
    fun isAdsRemoved(): Boolean = isPremium()

    /** True until the user has seen (or skipped to) the grid help video. */
    fun shouldShowVideoHelp(): Boolean = preferences.getBoolean("video_help_pending", true)

    /**
     * Passing false marks the video as seen; nothing in this class sets it back to true on its
     * own.
     */
    fun setVideoHelpPending(value: Boolean) = preferences.edit().putBoolean("video_help_pending", value).apply()

    /** Whether the home screen shows its own card where a native ad failed to load. */
    fun shouldShowAdFallback(): Boolean = preferences.getBoolean("show_ad_fallback", false)

    /** The version the app last checked itself at, or "" before the first check. */
    fun getAppVersion(): String = preferences.getString("app_version", "")!!

    fun setAppVersion(value: String) = preferences.edit().putString("app_version", value).apply()

    /** App starts since the start-up ad last showed. */
    fun getAppOpenCount(): Int = preferences.getInt("app_open_count", 0)

    fun setAppOpenCount(value: Int) = preferences.edit().putInt("app_open_count", value).apply()

    /** Set by a push message that asks for the remote settings to be fetched again. */
    fun setRemoteConfigRequested(value: Boolean) = preferences.edit().putBoolean("remote_config_requested", value).apply()
}
