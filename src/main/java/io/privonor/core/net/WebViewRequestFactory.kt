package io.privonor.core.net

/**
 * Lazy provider for a ConfigStateHolder built on the shared storage.
 */
internal class WebViewRequestFactory : () -> ConfigStateHolder {
    override fun invoke(): ConfigStateHolder {
        return ConfigStateHolder(ServiceLocator.storage.value)
    }
    companion object{
        /**
         * Shared instance; each invoke still builds a new holder.
         */
        val instance = WebViewRequestFactory()
    }
}
