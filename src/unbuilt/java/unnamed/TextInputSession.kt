/*
 * Starts a text input session for an attached node. It refuses when the node is detached, or when
 * a modifier is already found under TextInputKey. Otherwise it hands the block to the node's
 * pointer input session.
 */
package unnamed

val TextInputKey: ModifierKey = ModifierKey(DefaultLambdas.TEXT_INPUT_DEFAULT)

suspend fun establishTextInputSession(node: SuccessCallback, block: SuspendLambdaTask) {
    if (node.getNode().isAttached) {
        val session: TextInputSession = TextInputSessionSource.requireSession(node)
        val modifier: TextInputModifier = TextInputSessionSource.requireLayoutNode(node).component as TextInputModifier
        // Only one session may run at a time
        if (ModifierLookup.find(modifier, TextInputKey) == null) {
            requestTextInputSession(session, block)
        } else {
            TextInputFocus.throwSessionActive()
        }
    } else {
        ErrorReporter.throwPrecondition("establishTextInputSession called from an unattached node")
    }
}

/**
 * The return type is Nothing, so this call can only end by throwing, and that includes
 * cancellation.
 */
suspend fun requestTextInputSession(session: TextInputSession, block: Function2<*, *, *>): Nothing {
    (session as PointerInputSession).startInputSession(block)
}
