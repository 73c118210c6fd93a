/*
 * Builds a new PasskeyClient on each invocation from the app context, executor, HTTP client and
 * logger held by the shared holders.
 */
package io.privonor.core.net

import io.privonor.passkey.PasskeyClient

internal object PasskeyClientFactory: () -> PasskeyClient {
    override fun invoke(): PasskeyClient {
        return PasskeyClient.create(
            context = ServiceLocator.getAppContext(),
            executorScope = ExecutorProvider.executor.value,
            joHttp = ServiceLocator.joHttp.value,
            logger = LoggerHolder.logger.value
        )
    }
}
