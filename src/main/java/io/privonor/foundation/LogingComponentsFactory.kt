package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

/**
 * Builds the buffer of pending log lines of [service], encrypting each line with a key kept in
 * the Android key store.
 */
internal class LogingComponentsFactory(private val service: SDKLoggingService) : () -> LogFileStore {
    override fun invoke(): LogFileStore =
        LogFileStore(
            service.appContext,
            AesGcmCipher(AndroidKeyStoreProvider(service.appContext)),
            service.executorScope,
            service.logConfig,
        )
}
