package io.privonor.core.net;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.PlaytimeInitialisationListener;
import io.privonor.sdk.internal.StartupInitializer;

/**
 * Default playtime callback used during auto-initialization.
 *
 * <p>Logs the outcome of playtime startup automatically triggered during SDK
 * initialization.
 */
public final class PlaytimeAutoInitListener implements PlaytimeInitialisationListener {

    public PlaytimeAutoInitListener() {}

    /**
     * Called when playtime initialization completes successfully.
     */
    @Override
    public final void onInitialisationFinished() {
        JoeLogger.Log log = LoggerHolder.logger.getValue().trace("Playtime auto init is done");
        log.withTag(StartupInitializer.LOG_TAG).log();
        // The initialized flag is set only on success. The error path leaves it unchanged.
        SdkState.initialized.set(true);
    }

    /**
     * Called when playtime initialization fails.
     *
     * @param e failure cause (may be null)
     */
    @Override
    public final void onInitialisationError(Exception e) {
        JoeLogger.Log log = LoggerHolder.logger.getValue().error("Playtime auto init failed");
        // A null cause is replaced so the log always carries an exception.
        log.withTag(StartupInitializer.LOG_TAG).withError(e != null ? e : new Exception("Unknown init error")).log();
    }

    public PlaytimeAutoInitListener(int i) {}
}
