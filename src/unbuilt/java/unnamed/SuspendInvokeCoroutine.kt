package unnamed

/**
 * Keeps a block and its value; each call builds a new scope from them.
 */
class SuspendInvokeCoroutine(
    val block: suspend ValueScope.() -> Unit,
    val value: ValueRef
) {
    // Runs the block on a scope built from the value and this scope's context.
    suspend fun CoroutineScopeHolder2.invoke() {
        block.invoke(ValueScope(value, this.scopeContext()))
    }
}
