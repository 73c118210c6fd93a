/*
 * Each call builds a new SDKLoggingBootstrap from ServiceLocator and ExecutorProvider
 * dependencies. The arguments are positional, so their order must follow the constructor's
 * parameter order.
 */
package io.privonor.core.net

internal object EventSenderFactory : () -> SDKLoggingBootstrap {
    override fun invoke(): SDKLoggingBootstrap {
        return SDKLoggingBootstrap(
            ServiceLocator.moshi.value,
            ServiceLocator.joHttp.value,
            ServiceLocator.getAppContext(),
            ServiceLocator.appStateNotifier.value,
            ExecutorProvider.executor.value,
            ServiceLocator.loggingConfig.value,
            ServiceLocator.infoProvider.value,
            ServiceLocator.activityTracker.value,
            ServiceLocator.wrappedClient.value,
        )
    }
}
