/*
 * Runs a coroutine that moves an animation state's Dp value to a target. If the state's current
 * target already equals `target`, it does nothing. If `animate` is false, it snaps to the target.
 * Otherwise it picks an animation spec from `startValue`, or from a value derived from the current
 * target, and animates to the target; it snaps when no spec matches. `invoke` builds a fresh copy
 * through `create` from the same captured fields and starts it at once, and `label` records which
 * suspending call the copy resumes from.
 */
package unnamed

class DpAnimationLambda : SuspendLambda, Function2 {
    /**
     * 0 before the first run, 1 while waiting on the plain snap, and 2 while waiting on the
     * animated-branch call; both resumed states only rethrow a failure and finish.
     */
    var label: Int = 0
    val state: AnimationState
    val target: Float
    val animate: Boolean
    val elevationState: ElevationState
    val startValue: AnimationTarget?

    constructor(
        state: AnimationState,
        target: Float,
        animate: Boolean,
        elevationState: ElevationState,
        startValue: AnimationTarget?,
        completion: Continuation2?
    ) : super(2, completion) {
        this.state = state
        this.target = target
        this.animate = animate
        this.elevationState = elevationState
        this.startValue = startValue
    }

    override fun create(value: Any?, completion: Continuation2): Continuation2 {
        return DpAnimationLambda(state, target, animate, elevationState, startValue, completion)
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // The scope value passed to `create` is ignored there; it is only cast, so a value of
        // another type fails with a ClassCastException before anything runs.
        return (create(value as CoroutineScopeHolder2, completion as Continuation2) as DpAnimationLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val label = this.label
        val unit = UnitValue.INSTANCE
        var targetSpec: AnimationSpec? = null

        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    ResultChecks.throwOnFailure(value)
                    return unit
                }
                // Any label other than 0, 1 or 2 is reported as an illegal state, and the method
                // returns null.
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(value)
            return unit
        }

        ResultChecks.throwOnFailure(value)
        val state = this.state
        val currentDp = (state.targetValue.value as Dp).value
        val target = this.target
        // Example: a current value of 4 and a target of 4 skip both branches and return Unit
        // without touching the state.
        if (!Dp.areEqual(currentDp, target)) {
            val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (!animate) {
                this.label = 1
                if (state.snapTo(this, Dp(target)) !== coroutine_suspended) {
                    return unit
                }
            } else {
                val currentValue = (state.targetValue.value as Dp).value
                // A current value of 0 maps to SpringValue(0L), a value of 1 maps to
                // ExpSpringValue, and any other value maps to null.
                val animationValue: Any? = when {
                    Dp.areEqual(currentValue, 0.0f) -> SpringValue(0L)
                    Dp.areEqual(currentValue, 1.0f) -> ExpSpringValue()
                    Dp.areEqual(currentValue, 0.0f) -> LinearValue()
                    else -> null
                }

                // The label is set before the suspending call so that resumption lands in the
                // label-2 branch.
                this.label = 2
                val outgoingSpec = EasingSpecs.outgoing
                val incomingSpec = EasingSpecs.incoming
                val startValue = this.startValue
                // The spec follows the incoming interaction if there is one, else the outgoing one.
                if (startValue != null) {
                    // A `startValue` of any other type leaves `targetSpec` null, which leads to a
                    // snap below.
                    if (startValue is SpringValue || startValue is TweenValue || startValue is ExpSpringValue || startValue is LinearValue) {
                        targetSpec = incomingSpec
                    }
                } else if (animationValue != null) {
                    // The derived value decides the spec: SpringValue or TweenValue give the
                    // outgoing spec, ExpSpringValue gives hoverOutgoing, and LinearValue gives the
                    // outgoing spec. Example: a current value of 1 gives ExpSpringValue, so
                    // hoverOutgoing is used.
                    if (animationValue !is SpringValue && animationValue !is TweenValue) {
                        if (animationValue is ExpSpringValue) {
                            targetSpec = EasingSpecs.hoverOutgoing
                        } else if (animationValue is LinearValue) {
                            targetSpec = outgoingSpec
                        }
                    } else {
                        targetSpec = outgoingSpec
                    }
                }

                val animState = this.state
                // With no matching spec the value still reaches the target, but by snapping
                // instead of animating.
                val result = if (targetSpec != null) {
                    AnimationState.animateTo(animState, Dp(target), targetSpec, null, this, 12)
                } else {
                    animState.snapTo(this, Dp(target))
                }
                if (result !== coroutine_suspended) {
                    return unit
                }
            }
            // This is reached only when the snap or animate call reported a suspension.
            return coroutine_suspended
        }

        return unit
    }
}
