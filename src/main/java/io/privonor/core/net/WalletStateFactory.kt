package io.privonor.core.net

internal object WalletStateFactory : Function0<Marker2> {
    /**
     * Returns ServiceLocator's rewardsConnect value instead of building a new instance.
     */
    override fun invoke(): Marker2 {
        return ServiceLocator.rewardsConnect.value
    }
}
