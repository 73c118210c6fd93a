/*
 * Supplies a new ApplicationInfoProvider, built on the ServiceLocator application context, each
 * time it is invoked.
 */
package io.privonor.core.net

import io.privonor.utils.ApplicationInfoProvider

internal object ApplicationInfoProviderSupplier : Function0<ApplicationInfoProvider> {
    override fun invoke(): ApplicationInfoProvider {
        return ApplicationInfoProvider(ServiceLocator.getAppContext())
    }
}
