/*
 * Builds a new ChainedRepository on each call from the shared preference holder in ServiceLocator.
 */
package io.privonor.core.net

internal class ChainedRepositoryFactory internal constructor() : () -> ChainedRepository {
    override fun invoke(): ChainedRepository {
        return ChainedRepository(ServiceLocator.sharedPreferenceHolder.value)
    }
}
