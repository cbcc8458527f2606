/*
 * Application entry point that installs MultiDex, exposes itself as a process-wide instance, and
 * sets up constants, feature flags and the purchases SDK. It also consumes the first-run
 * preference once.
 */
package com.beldetra.ninecut.core.ui.common.activity

import android.content.Context
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import me.AppConstants
import rd.AppPreferences
import vd.FeatureFlags

class MainApplication : MultiDexApplication() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install runs on the base context before onCreate, so it is ready before any other setup.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Stored first so getInstance is usable by anything the later setup calls.
        mInstance = this

        AppConstants.init(applicationContext)

        val appPreferences = AppPreferences.getInstance(this)
        // Missing preferences count as not a first run.
        val isFirstRun = appPreferences?.isFirstRun() ?: false
        FeatureFlags.get().initialize(isFirstRun)
        // Cleared only after FeatureFlags has read it, so the flag is true on just one launch.
        if (isFirstRun) AppPreferences.getInstance(this)?.setFirstRun(false)

        Purchases.logLevel = LogLevel.DEBUG

        Purchases.configure(
            PurchasesConfiguration.Builder(this, "REVENUECAT_API_KEY").build()
        )
    }

    companion object {

        private lateinit var mInstance: MainApplication

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has set mInstance.
         */
        fun getInstance(): MainApplication {
            synchronized(MainApplication::class.java) {
                return mInstance
            }
        }
    }
}
