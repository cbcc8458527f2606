package h7

import android.content.Context
import androidx.core.content.ContextCompat
import com.beldetra.ninecutforinstagram.R
import y7.GradientHelper

/** The gradients on offer for the collage background. */
object GradientRepository {
    fun getGradients(context: Context): ArrayList<GradientHelper> {
        val ids = context.resources.obtainTypedArray(R.array.collage_gradients)
        val gradients = ArrayList<GradientHelper>()
        // Each gradient is two colours in a row of the array: start, end.
        for (i in 0 until ids.length() - 1 step 2) {
            gradients.add(
                GradientHelper(
                    intArrayOf(
                        ContextCompat.getColor(context, ids.getResourceId(i, 0)),
                        ContextCompat.getColor(context, ids.getResourceId(i + 1, 0))
                    )
                )
            )
        }
        ids.recycle()
        return gradients
    }
}
