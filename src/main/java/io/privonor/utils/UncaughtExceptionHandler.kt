package io.privonor.utils

import java.util.Collections
import java.util.IdentityHashMap

/**
 * A best-effort uncaught exception handler that:
 * 1) Always chains to the previously installed [previousHandler] (if any).
 * 2) If a stack frame of the throwable, one of its causes or one of its suppressed exceptions
 *    belongs to [packageName], it invokes [onError] before calling [previousHandler].
 * 3) Ignores any exception thrown by [onError].
 */
class UncaughtExceptionHandler(
    private val packageName: String,
    private val onError: (Pair<Thread, Throwable>) -> Unit
) : Thread.UncaughtExceptionHandler {

    @Volatile private var previousHandler: Thread.UncaughtExceptionHandler? = null
    @Volatile private var registered = false

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            // A return inside try still runs finally, so the previous handler is chained even for
            // exceptions unrelated to the package.
            if (!containsPackageFrame(e)) return

            try {
                // Invoke the callback before chaining to the previous handler
                onError(Pair(t, e))
            } catch (_: Throwable) {
                // Errors from the callback are ignored
            }
        } finally {
            val prev = previousHandler
            // The !== this check stops the handler from calling itself in a loop.
            if (prev != null && prev !== this) {
                prev.uncaughtException(t, e)
            }
        }
    }

    private fun containsPackageFrame(t: Throwable): Boolean {
        // An identity set stops cycles through cause and suppressed links without relying on any
        // overridden Throwable equals.
        val seen = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
        val queue = ArrayDeque<Throwable>()
        queue.addLast(t)

        while (queue.isNotEmpty()) {
            val cur = queue.removeFirst()
            if (!seen.add(cur)) continue

            if (cur.stackTrace.any {
                    // Matching the exact name or the name plus a dot means "a.b" does not match
                    // classes in "a.bc".
                    it.className == packageName ||
                    it.className.startsWith("$packageName.")
            }) {
                return true
            }

            cur.cause?.let(queue::addLast)
            for (suppressed in cur.suppressed) queue.addLast(suppressed)
        }
        return false
    }

    fun register() {
        if (registered) return
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Setting previousHandler to this instance would make it chain to itself, so only the flag
        // is set.
        if (current === this) {
            registered = true
            return
        }
        previousHandler = current
        Thread.setDefaultUncaughtExceptionHandler(this)
        registered = true
    }

    fun unregister() {
        if (!registered) return
        // The previous handler is restored only if this is still the default, so a handler
        // installed later is not removed.
        if (Thread.getDefaultUncaughtExceptionHandler() === this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        }
        previousHandler = null
        registered = false
    }
}
