package sd

import model.Ratio

/** The shapes a panorama's squares can take, in the order of the screen's slider stops: 1:1, then 4:5. */
object PanoRatioData {
    /**
     * A new list on each call. Index 0 is the first slider stop, 1:1; index 1 is 4:5.
     */
    fun createPanoRatios(): ArrayList<Ratio> = arrayListOf(Ratio("1:1", 1, 1), Ratio("4:5", 4, 5))
}
