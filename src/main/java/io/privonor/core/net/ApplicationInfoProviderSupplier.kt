package io.privonor.core.net

import io.privonor.utils.ApplicationInfoProvider
import kotlin.jvm.functions.Function0

/**
 * Builds a new ApplicationInfoProvider from the app context on every call.
 */
internal object ApplicationInfoProviderSupplier : Function0<ApplicationInfoProvider> {
    override fun invoke(): ApplicationInfoProvider {
        return ApplicationInfoProvider(ServiceLocator.getAppContext())
    }
}
