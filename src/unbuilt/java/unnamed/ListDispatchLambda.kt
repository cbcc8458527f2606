/*
 * Walks the parent job's state from inside a sequence builder and yields child jobs one at a time,
 * suspending after each yield. A single ItemNode state yields its child once and then ends on
 * resumption. An incomplete state with a node list starts at the head's next node and walks until
 * it comes back to the head. The head and current node are stored in fields so each resumption
 * continues from the successor. Any other state yields nothing.
 */
package unnamed

/**
 * Yields the child jobs of [parent]: either the single child node stored as its state,
 * or every child node in its node list.
 */
class ListDispatchLambda : RestrictedSuspendLambda, Function2 {
    /**
     * The list head; the walk stops when it reaches this node again, so it must survive
     * suspension.
     */
    var start: ListNode? = null
    /**
     * The node whose child was last yielded; resumption continues from its `nextNode()`.
     */
    var cursor: ItemNode? = null
    /**
     * `index` and `blocks` are saved and restored across suspension; the shown code keeps both at
     * 0.
     */
    var index: Int = 0
    var blocks: Int = 0
    var label: Int = 0
    var collector: Any? = null
    val parent: ParentJob

    constructor(completion: Continuation2?, parent: ParentJob) : super(2, completion) {
        this.parent = parent
    }

    override fun create(value: Any?, completion: Continuation2): Continuation2 {
        val lambda = ListDispatchLambda(completion, parent)
        // The sequence builder arrives as the `create` value and is read back from `collector` in
        // `invokeSuspend`.
        lambda.collector = value
        return lambda
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as SequenceBuilder, completion as Continuation2) as ListDispatchLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val builder = this.collector as SequenceBuilder
        val label = this.label
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val blocks: Int
        val index: Int
        val list: ListNode
        var node: LinkedNode

        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(value)
                return UnitValue.INSTANCE
            }
            if (label != 2) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            blocks = this.blocks
            index = this.index
            // Both fields are set before label 2 is stored, so they are non-null on this path.
            val current: LinkedNode = this.cursor!!
            list = this.start!!
            ResultChecks.throwOnFailure(value)
            node = current.nextNode()
        } else {
            ResultChecks.throwOnFailure(value)
            val parent = this.parent
            val state = ParentJob.STATE.get(parent)
            if (state is ItemNode) {
                val child = state.childJob
                // Only one yield happens in this case, so the builder reference is dropped.
                this.collector = null
                this.label = 1
                builder.yieldValue(child, this)
                return coroutine_suspended
            }
            if (state !is IncompleteState) {
                return UnitValue.INSTANCE
            }
            // An incomplete state without a node list ends with no yields.
            list = state.nodeList() ?: return UnitValue.INSTANCE
            node = LinkedNode.NEXT.get(list) as LinkedNode
            index = 0
            blocks = 0
        }

        // Nodes that are not ItemNodes are skipped. Example:
        // head→A(ItemNode)→B(other)→C(ItemNode)→head yields A's child, then C's child, then
        // returns Unit.
        while (node != list) {
            if (node is ItemNode) {
                val child = node.childJob
                this.collector = builder
                this.start = list
                this.cursor = node
                this.index = index
                this.blocks = blocks
                this.label = 2
                builder.yieldValue(child, this)
                return coroutine_suspended
            }
            node = node.nextNode()
        }

        return UnitValue.INSTANCE
    }
}
