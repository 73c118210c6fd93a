package io.privonor.foundation

import com.squareup.moshi.Moshi
import io.privonor.utils.moshi.AnyNumberPreservingFactory
import io.privonor.utils.moshi.RawJsonAdapterFactory

/**
 * Adds the number-preserving and raw JSON adapter factories to a Moshi builder.
 */
internal class MoshiEnhancerAction : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(AnyNumberPreservingFactory())
        builder.add(RawJsonAdapterFactory())
    }

    internal companion object {
        /**
         * One shared instance, since the action holds no state.
         */
        val instance = MoshiEnhancerAction()
    }
}
