package y7

/** A background gradient: its colours, from first to last. */
class GradientHelper(val colors: IntArray)
