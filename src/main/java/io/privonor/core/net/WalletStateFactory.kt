package io.privonor.core.net

internal object WalletStateFactory : Function0<ConnectManager> {
    /**
     * Returns ServiceLocator's connectManager value instead of building a new instance.
     */
    override fun invoke(): ConnectManager {
        return ServiceLocator.connectManager.value
    }
}
