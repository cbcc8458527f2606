/*
 * Turns each usage event into one debug line through AppLog, tagged with the simple class name of
 * the context passed in.
 */
package vd

import android.content.Context
import xh.AppLog

/** Usage events. No analytics service is part of the build, so events go to the app's log. */
object Analytics {
    fun logEvent(name: String, context: Context) {
        AppLog.log("event %s in %s", name, context.javaClass.simpleName)
    }

    fun logScreen(name: String, context: Context) {
        AppLog.log("screen %s in %s", name, context.javaClass.simpleName)
    }

    fun logPurchase(sku: String, context: Context) {
        AppLog.log("purchase %s in %s", sku, context.javaClass.simpleName)
    }
    /**
     * Fixed event names, logged through logEvent as an "event" line.
     */
    fun logSquareOpened(context: Context) = logEvent("square_result", context)
    fun logCollageOpened(context: Context) = logEvent("collage_result", context)
    fun logFilterOpened(context: Context) = logEvent("filter_result", context)


    /**
     * Both values are logged as the strings given, before the context's class name.
     */
    fun logGridSize(size: String, shape: String, context: Context) {
        AppLog.log("grid %s %s in %s", size, shape, context.javaClass.simpleName)
    }
}
