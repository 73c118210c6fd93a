package io.privonor.foundation

import io.privonor.joshi.Joshi
import io.privonor.utils.joshi.AnyNumberPreservingFactory
import io.privonor.utils.joshi.RawJsonAdapterFactory

/**
 * Adds the number-preserving and raw JSON adapter factories to a Joshi builder.
 */
internal class JoshiEnhancerAction : (Joshi.Builder) -> Unit {
    override fun invoke(builder: Joshi.Builder) {
        builder.add(AnyNumberPreservingFactory())
        builder.add(RawJsonAdapterFactory())
    }

    internal companion object {
        /**
         * One shared instance, since the action holds no state.
         */
        val instance = JoshiEnhancerAction()
    }
}
