/*
 * Checks that Robolectric creates the application class the manifest names and that it registers
 * as the singleton. Stored preferences must read as neither first run nor premium, and a remote
 * feature flag's JSON must be readable at start.
 */
package com.beldetra.ninecut

import org.robolectric.RuntimeEnvironment
import com.beldetra.ninecut.core.ui.common.activity.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rd.AppPreferences
import vd.FeatureFlags

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsFromTheManifestAndReadsItsSettings() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertEquals(app, MainApplication.getInstance())
        assertFalse(AppPreferences.getInstance(app)!!.isFirstRun())
        assertFalse(AppPreferences.getInstance(app)!!.isPremium())
        assertEquals("https://apps.example/instagram/", FeatureFlags.get().getJson("instagram")!!.getString("link"))
    }
}
