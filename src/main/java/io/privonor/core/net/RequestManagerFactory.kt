package io.privonor.core.net

/**
 * Provider for the event dispatcher, resolved from the core context.
 */
internal class RequestManagerFactory :
    () -> PlaytimeEventDispatcher {
    override fun invoke(): PlaytimeEventDispatcher {
        val ctx = ServiceLocator.getAppContext()
        // getInstance returns the shared dispatcher and does not create a new one per call.
        return PlaytimeEventDispatcher.getInstance(ctx)
    }

    companion object{
        val instance = RequestManagerFactory()
    }
}
