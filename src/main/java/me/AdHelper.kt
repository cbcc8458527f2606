package me

import android.content.Context
import xh.AppLog

/** Full-screen ads shown between screens to users who have not bought premium. */
object AdHelper {
    /**
     * Loads the next full-screen ad ahead of time. No ad service is part of the build, so there is
     * nothing to load and the app goes on without one.
     */
    fun preload(context: Context) {
        AppLog.log("no full-screen ad to preload in %s", context.javaClass.simpleName)
    }
}
