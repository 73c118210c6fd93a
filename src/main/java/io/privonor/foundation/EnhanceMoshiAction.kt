package io.privonor.foundation

import io.privonor.johttp.JoHttp

internal class EnhanceMoshiAction(
    private val context: ApiClientHolder
) : () -> JoHttp {
    /**
     * Returns the client with a Moshi built with the factories from MoshiEnhancerAction.
     */
    override fun invoke(): JoHttp {
        return context.joHttp.enhanceMoshi(MoshiEnhancerAction.instance)
    }
}
