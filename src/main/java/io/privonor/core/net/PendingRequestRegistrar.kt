/*
 * Deferred action that appends the captured request to PendingClicks.pendingRequests when invoked.
 */
package io.privonor.core.net

internal class PendingRequestRegistrar(
    private val request: io.privonor.core.net.PendingRequest
) : () -> Unit {
    override fun invoke() {
        PendingClicks.pendingRequests.add(request)
    }
}
