/*
 * Dismisses the owner's pending UI task, if there is one, and then clears the reference, so a
 * repeat call dismisses nothing.
 */
package io.privonor.core.net


internal class DialogDismisser(
    private val owner: RewardsConnectRegistrationManager
) : Function0<Unit> {

    override fun invoke() {
        val pendingTask = owner.pendingUiTask
        if (pendingTask != null) {
            pendingTask.dismiss()
        }
        owner.pendingUiTask = null
    }
}
