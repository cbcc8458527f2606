package unnamed

// Each mode hands the flow's values to a different collector variant
internal suspend fun collectInto(
    flow: DataFlow<*>,
    target: FlowTarget,
    mode: Int,
) {
    when (mode) {
        // Mode 0 uses collector variant 1; any other mode uses variant 3.
        0 -> flow.collect(Collector(target, 1))
        else -> flow.collect(Collector(target, 3))
    }
}
