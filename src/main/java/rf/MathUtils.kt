package rf

/** Number helpers of the premium screen. */
object MathUtils {
    /** [value] rounded to the nearest whole number, halves up (2.5 -> 3). */
    fun round(value: Double): Long = Math.round(value)
}
