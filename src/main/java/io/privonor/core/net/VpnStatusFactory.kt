package io.privonor.core.net

internal object VpnStatusFactory : () -> VpnStatus {
    /**
     * Each call builds a new VpnStatus from ServiceLocator's application context.
     */
    override fun invoke(): VpnStatus = VpnStatus(ServiceLocator.getAppContext())
}
