/*
 * Creates a new RewardsConnectService on every invocation; no instance is cached.
 */
package io.privonor.core.net

internal object TaskFactory : () -> RewardsConnectService {
    override operator fun invoke(): RewardsConnectService {
        return RewardsConnectService()
    }
}
