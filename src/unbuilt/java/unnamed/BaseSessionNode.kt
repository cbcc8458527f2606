/*
 * Abstract pointer-input modifier node that tracks at most one session and reports its start, end
 * and restart events to an optional session scope. onPointerEvent forwards events to an ActiveJob
 * whose handler is a SuspendTask built with this node. The companion's suspend functions create,
 * end or restart the session and then call the abstract applyOffset or applyTime hooks.
 * updateState swaps in new configuration: it releases the session when the node is disabled or the
 * scope changes, and it resets the job's handler when something relevant changed. Detaching also
 * releases the session.
 */
package unnamed

abstract class BaseSessionNode constructor(
    scope: ColorFilter,
    enabled: Boolean,
    sessionScope: SessionScope?,
    modifierState: PixelFormat
) : BaseModifierNode(), SessionHost, SessionCallbacks {
    var scope: ColorFilter? = scope
    var modifierState: PixelFormat? = modifierState
    var sessionScope: SessionScope? = sessionScope
    var enabled: Boolean = enabled
    var isAttached = false

    /**
     * Current session, or null when none is running; releaseSession, collectSession and
     * restartSession clear it, and startSession replaces it.
     */
    var session: Session? = null
    var activeJob: ActiveJob? = null
    var sessionJob: SessionJob? = null

    /**
     * forceUpdate starts as the caller's flag and is also raised when enabled or modifierState
     * changes, so that an existing job's handler gets reset at the end.
     */
    fun updateState(
        scope: ColorFilter?,
        enabled: Boolean,
        sessionScope: SessionScope?,
        modifierState: PixelFormat,
        forceUpdate: Boolean
    ) {
        this.scope = scope
        var forceUpdate = forceUpdate
        if (this.enabled != enabled) {
            this.enabled = enabled
            // Disabling releases the session and removes the job from delegation; the next event
            // received while enabled builds a fresh job in onPointerEvent.
            if (!enabled) {
                this.releaseSession()
                val job = this.activeJob
                if (job != null) {
                    undelegate(job)
                }

                this.activeJob = null
            }

            forceUpdate = true
        }

        // The old session is released before the new scope is stored, so unregister goes to the
        // scope that received that session.
        if (this.sessionScope != sessionScope) {
            this.releaseSession()
            this.sessionScope = sessionScope
        }

        // The check compares references (!==), so an equal but distinct state object still forces
        // a reset.
        if (this.modifierState !== modifierState) {
            this.modifierState = modifierState
            forceUpdate = true
        }

        // When no job exists yet, nothing is reset, and the next enabled event creates a job.
        if (forceUpdate && this.activeJob != null) {
            this.activeJob!!.resetHandler()
        }
    }

    final override fun onDetach() {
        this.isAttached = false
        this.releaseSession()
    }

    final override fun onCancelInput() {
        if (this.activeJob != null) {
            this.activeJob!!.onCancelInput()
        }
    }

    override fun onPointerEvent(
        q: Pointer,
        pass0: Bounds,
        pass1: Long
    ) {
        // The pointer handler job is created lazily on the first event while enabled
        if (enabled && this.activeJob == null) {
            val handler = SuspendTask(this, null, 24)
            val job = ActiveJob(null, null, PointerInputDefaults.HANDLER)
            job.handler = handler
            delegate(job)
            this.activeJob = job
        }

        if (this.activeJob != null) {
            this.activeJob!!.onPointerEvent(q, pass0, pass1)
        }
    }

    abstract fun mergeSelection(
        first: Selection,
        second: Selection
    ): Any?

    abstract fun applyOffset(offset: Long)

    abstract fun applyTime(time: Long)

    abstract fun isSelectionActive(): Boolean

    /**
     * Ends the session without suspending by passing a SessionStart wrapper of it to the scope's
     * unregister, then clears the field; with no scope the session is simply dropped. The scope
     * must be a SessionScopeImpl because of the cast.
     */
    fun releaseSession() {
        val current = this.session
        if (current != null) {
            val scope = this.sessionScope
            if (scope != null) {
                val task = SessionStart(current)
                (scope as SessionScopeImpl).unregister(task)
            }

            this.session = null
        }
    }

    companion object {
        /**
         * Suspending counterpart of releaseSession: it collects the SessionStart wrapper instead
         * of unregistering it, clears the session, and calls applyTime(0L) even when no session
         * was running.
         */
        @JvmStatic
        suspend fun collectSession(node: BaseSessionNode) {
            val current = node.session
            if (current != null) {
                val scope = node.sessionScope
                if (scope != null) {
                    val event = SessionStart(current)
                    (scope as SessionScopeImpl).collect(event)
                }

                node.session = null
            }

            node.applyTime(0L)
        }

        // Ends any running session, then reports a fresh one before applying the offset.
        @JvmStatic
        suspend fun startSession(node: BaseSessionNode, started: StartSession) {
            val current = node.session
            if (current != null) {
                val scope = node.sessionScope
                if (scope != null) {
                    val event = SessionStart(current)
                    (scope as SessionScopeImpl).collect(event)
                }
            }

            // A new Session is emitted when a scope exists and is stored either way; the previous
            // one is not nulled first because this assignment overwrites it.
            val newSession = Session()
            val scope = node.sessionScope
            if (scope != null) {
                (scope as SessionScopeImpl).collect(newSession)
            }

            node.session = newSession
            node.applyOffset(started.offset)
        }

        /**
         * Emits a SessionRestart for the running session, clears it, and passes stopped.time to
         * applyTime, which runs whether or not a session existed.
         */
        @JvmStatic
        suspend fun restartSession(node: BaseSessionNode, stopped: RestartSession) {
            val current = node.session
            if (current != null) {
                val scope = node.sessionScope
                if (scope != null) {
                    val event = SessionRestart(current)
                    (scope as SessionScopeImpl).collect(event)
                }

                node.session = null
            }

            node.applyTime(stopped.time)
        }
    }
}
