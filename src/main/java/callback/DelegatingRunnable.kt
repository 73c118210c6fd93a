/*
 * Each invocation passes the Ref's current element, not a captured copy, to the listener.
 */
package callback

import kotlin.jvm.internal.Ref

class DelegatingRunnable(
    private val listener: (Any?) -> Unit,
    private val result: Ref.ObjectRef<*>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        val result = result.element
        listener(result)
    }
}
