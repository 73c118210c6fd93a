/*
 * Adapts a plain function into a LiveData Observer. kind selects the cast: 0 means BlockingStep,
 * and any other value means FragmentCallback. The same choice is used for delivery in onChanged
 * and for identity.
 */
package parkingfee

import androidx.lifecycle.Observer
import app.ui.FragmentCallback
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val kind: Int,
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    /**
     * Equality uses the wrapped function, so two wrappers around the same function are equal.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override val functionDelegate: Function<*>
        get() = when (kind) {
            // A function that is not of the selected type throws ClassCastException, both here and
            // in onChanged.
            0 -> function as BlockingStep
            else -> function as FragmentCallback
        }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> (function as BlockingStep).invoke(t)
            else -> (function as FragmentCallback)(t)
        }
    }
}
