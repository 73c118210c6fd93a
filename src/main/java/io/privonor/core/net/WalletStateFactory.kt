package io.privonor.core.net

internal object WalletStateFactory : Function0<Marker2> {
    /**
     * Returns ServiceLocator's connectManager value instead of building a new instance.
     */
    override fun invoke(): Marker2 {
        return ServiceLocator.connectManager.value
    }
}
