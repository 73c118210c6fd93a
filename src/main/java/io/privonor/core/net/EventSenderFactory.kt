package io.privonor.core.net

internal object EventSenderFactory : () -> EventSender {
    override fun invoke(): EventSender {
        // Every dependency comes from ServiceLocator, so each invoke wires a new EventSender to
        // the same shared services.
        return EventSender(
            ServiceLocator.joshi,
            ServiceLocator.joHttp,
            ServiceLocator.getAppContext(),
            ServiceLocator.appStateNotifier,
            executorScope,
            ServiceLocator.loggingRemoteConfigProvider,
            ServiceLocator.loggingMetadataProvider,
            ServiceLocator.activityTracker,
            ServiceLocator.loggingContextProvider,
        )
    }
}
