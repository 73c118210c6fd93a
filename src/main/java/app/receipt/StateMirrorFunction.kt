/*
 * Observer that recomputes a Boolean enabled state from a CarrierLoginViewModel and posts it to a
 * MediatorLiveData. It uses postValue, so it may run off the main thread.
 */
package app.receipt

import androidx.lifecycle.MediatorLiveData
import app.click.Placeholder

// Shared observer; the variant selects how the enabled state is recomputed.
class StateMirrorFunction(
    val target: MediatorLiveData<Boolean>,
    val source: CarrierLoginViewModel,
    val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            // Variants 0 to 2 delegate to the view model. Any other variant enables only when both
            // states equal DISABLED, so a null state yields false.
            0, 1, 2 -> target.postValue(source.computeEnabledState())
            else -> {
                val queryState = source.queryState.value
                val loginState = source.loginState.value

                val enableState =
                    if (queryState == Placeholder.DISABLED && loginState == Placeholder.DISABLED) true
                    else false

                target.postValue(enableState)
            }
        }
    }
}
