package d7

import y7.GradientHelper

/** Told when a gradient is picked. */
interface OnGradientSelectListener {
    /**
     * Despite its name, the argument is a GradientHelper, not a resource id.
     */
    fun onGradientSelected(gradientResource: GradientHelper)
}
