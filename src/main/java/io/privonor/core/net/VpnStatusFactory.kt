package io.privonor.core.net

object VpnStatusFactory : () -> VpnStatus {
    /**
     * Each call builds a new VpnStatus from ServiceLocator's application context.
     */
    override fun invoke(): VpnStatus = VpnStatus(ServiceLocator.getAppContext())
}
