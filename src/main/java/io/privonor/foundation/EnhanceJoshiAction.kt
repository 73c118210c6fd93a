package io.privonor.foundation

import io.privonor.johttp.JoHttp

internal class EnhanceJoshiAction(
    private val context: ApiClientHolder
) : () -> JoHttp {
    /**
     * Returns the client with a Moshi built with the factories from JoshiEnhancerAction.
     */
    override fun invoke(): JoHttp {
        return context.joHttp.enhanceMoshi(JoshiEnhancerAction.instance)
    }
}
