/*
 * Holds the outcome of an asynchronous operation, set at most once as a result or a cancellation,
 * and runs callbacks queued before that moment. Reads and writes go through one monitor, so
 * completing the task wakes waiting threads and drains queued continuations while holding it.
 * Continuation methods return the task of a new AppActivityEntry, which later settles with the
 * callback's outcome.
 */
package task

import com.facebook.react.runtime.internal.bolts.ExecutorException
import core.AppActivityEntry
import util.TaskUtils
import java.util.concurrent.Executor

class Task : common.Awaitable {
    constructor()

    /**
     * A nullable Boolean, null included, becomes the completed result; COMPLETED_NULL, TRUE_RESULT
     * and FALSE_RESULT are built this way.
     */
    constructor(completed: Boolean?) {
        trySetResult(completed)
    }

    /**
     * The Int overload builds an already cancelled task; CANCELLED is made with it.
     */
    constructor(cancelled: Int){
        trySetCancelled()
    }

    var completed = false
    var cancelled = false

    private var result: Any? = null

    private var error: Exception? = null

    @Suppress("ktlint:standard:property-naming")
    private val LOCK = java.lang.Object()

    private val continuations = ArrayList<Any>()

    val isCancelled:Boolean
        get()  {
            synchronized(LOCK) { return cancelled }
        }

    val isFaulted: Boolean
        get() {
            synchronized(LOCK) { return error != null }
        }

    fun getError(): Exception? {
        synchronized(LOCK) {
            return error
        }
    }

    fun getResult(): Any? {
        synchronized(LOCK) {
            return result
        }
    }

    /**
     * The completed check lets the first of trySetCancelled and trySetResult win; a later call
     * returns false and changes nothing.
     */
    fun trySetCancelled(): Boolean {
        synchronized(LOCK) {
            if (completed) {
                return false
            }
            completed = true
            cancelled = true
            LOCK.notifyAll()
            runContinuations()
            return true
        }
    }

    fun trySetResult(result: Any?): Boolean {
        synchronized(LOCK) {
            if (completed) {
                return false
            }
            completed = true
            this.result = result
            LOCK.notifyAll()
            runContinuations()
            return true
        }
    }

    /**
     * Runs under LOCK after completion; a checked exception from a callback is rethrown wrapped in
     * RuntimeException, so it reaches whoever completed the task.
     */
    fun runContinuations() {
        synchronized(LOCK) {
            continuations.forEach { continuation ->
                try {
                    @Suppress("UNCHECKED_CAST")
                    (continuation as Continuation).apply(this)
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
            continuations.clear()
        }
    }
    fun onSuccess(
        continuation: Continuation,
        executor: Executor
    ): Task {
        return continueWithTask(TaskContinuation(continuation,0), executor)
    }
    fun continueWithTask(continuation: Continuation,executor:Executor):Task{
        val tcs = AppActivityEntry(24)
        var ready = false
        synchronized(LOCK) {
            // Reading completed and enqueueing under the same lock means a completion on another
            // thread either finds this entry queued or happened first and is seen here, so the
            // callback is not lost.
            synchronized(LOCK) { ready = completed }
            if (!ready) {
                continuations.add(
                    BarcodeSuccess(tcs, continuation, executor,0)
                )
            }
        }
        // If the task was already complete, the continuation is dispatched at once, outside the
        // lock.
        if (ready) {
            TaskUtils.runTaskContinuation(tcs,continuation,this, executor)
        }
        return tcs.task
    }
    fun continueWith(continuation: Continuation,executor: Executor):Task{
        val tcs = AppActivityEntry(24)
        var completed = false
        synchronized(LOCK) {
            synchronized(LOCK){completed = this.completed}
            if (!completed) {
                continuations.add(BarcodeSuccess(tcs, continuation, executor,1))
            }
        }
        if (completed) {
            try {
                executor.execute(ActivityTypeParser(continuation, this, tcs,1))
            } catch (e: Exception) {
                // If the executor rejects the job, the returned task fails with an
                // ExecutorException wrapping the cause.
                tcs.setError(ExecutorException(e))
            }
        }
        return tcs.task
    }


    companion object {
        val COMPLETED_NULL = Task(null)
        val TRUE_RESULT = Task(java.lang.Boolean.TRUE)
        val FALSE_RESULT = Task(java.lang.Boolean.FALSE)
        val CANCELLED = Task(0)
    }
}
