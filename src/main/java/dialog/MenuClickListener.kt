package dialog

/** Asked to send feedback when the user gives the [RateDialog] a rating below the store's. */
interface MenuClickListener {
    /**
     * value is 1 to 4, below the rating that opens the store.
     */
    fun sendFeedbackEmail(value: Int)
}
