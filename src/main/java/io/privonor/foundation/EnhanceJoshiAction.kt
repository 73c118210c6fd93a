package io.privonor.foundation

import io.privonor.joshi.Joshi

internal class EnhanceJoshiAction(
    private val context: ApiClientHolder
) : () -> Joshi {
    /**
     * Returns a Joshi built with the factories from JoshiEnhancerAction.
     */
    override fun invoke(): Joshi {
        return context.context.enhanceJoshi(JoshiEnhancerAction.instance)
    }
}
