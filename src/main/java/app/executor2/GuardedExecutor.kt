package app.executor2

import app.dispatch.RunnableDispatch
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [Executor] that forwards tasks to [delegate]. In mode 1 a task is only forwarded,
 * wrapped in a [RunnableDispatch], while the [AtomicBoolean] held in [running] is unset.
 */
class GuardedExecutor : Executor {
    /**
     * Used only in mode 1; mode 0 passes tasks straight through.
     */
    @JvmField
    val delegate: Executor
    @JvmField
    val running: Any
    @JvmField
    val mode: Int

    constructor(delegate: Executor) {
        mode = 1
        this.delegate = delegate
        running = AtomicBoolean()
    }

    constructor(delegate: ExecutorService, owner: Any) {
        mode = 0
        this.delegate = delegate
        running = owner
    }

    override fun execute(runnable: Runnable) {
        when (mode) {
            0 -> delegate.execute(runnable)
            else -> if (!(running as AtomicBoolean).get()) {
                // Once the flag is set, tasks are dropped silently rather than queued or rejected.
                delegate.execute(RunnableDispatch(29, this, runnable))
            }
        }
    }
}
