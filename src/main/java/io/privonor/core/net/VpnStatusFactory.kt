package io.privonor.core.net

object VpnStatusFactory : () -> VpnStatus {
    /**
     * Each call builds a new VpnStatus from ServiceRegistry's application context.
     */
    override fun invoke(): VpnStatus = VpnStatus(ServiceRegistry.appContext)
}
