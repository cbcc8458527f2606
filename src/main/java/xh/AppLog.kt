package xh

import timber.log.Timber

/** The app's debug log, written through Timber. */
object AppLog {
    fun log(message: String, vararg args: Any?) {
        // Timber reads message as a format only when args are given, and logs nothing until a tree
        // is planted.
        Timber.d(message, *args)
    }
}
