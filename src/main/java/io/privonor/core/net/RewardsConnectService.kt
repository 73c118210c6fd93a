package io.privonor.core.net

/**
 * The SDK's rewards connect state: the registration manager that registrations go through and
 * whether the catalog shows campaigns past their cutoff.
 */
internal class RewardsConnectService {
    val rewardsConnectManager: RewardsConnectRegistrationManager
        get() = ServiceLocator.getRegistrationManager()

    /** Handed to the catalog screen as "suppress-campaign-cutoff". */
    var suppressCampaignCutoff: Boolean = false

    /** The host's catalog listener; the catalog's show event and close wait for one (nothing in the tree sets it). */
    var catalogListener: Any? = null
}
