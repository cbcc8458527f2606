// Stand-in for the load callback of the crop view's library (simplecropview's callback.LoadCallback).
package callback

/** Told when the crop view has loaded its picture, or why it could not. */
interface LoadCallback {
    fun onSuccess()
    fun onError(e: Throwable)
}
