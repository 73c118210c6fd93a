/*
 * Function that, on invoke, queues a ThrowableErrorTask on the owner's executor with kind 0 for
 * kind 0 and 1 otherwise.
 */
package credentials.callback

class ThrowableErrorDispatch(
    val owner: CallbackOwner,
    val error: Throwable,
    val kind: Int
) : Function0<Unit> {

    final override fun invoke() {
        when (kind) {
            0 -> owner.executor.execute(ThrowableErrorTask(owner, error, 0))
            else -> owner.executor.execute(ThrowableErrorTask(owner, error, 1))
        }
    }
}
