/*
 * Listens for the result of a Rewards Connect registration and only logs it under the web app
 * bridge tag: success at trace level, and failure at error level with the exception attached. It
 * keeps no state.
 */
package io.privonor.core.net;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException;
import io.privonor.sdk.connect.RewardsConnectRegistrationListener;

public final class RewardsConnectRegistrationLogger implements RewardsConnectRegistrationListener {

    public RewardsConnectRegistrationLogger() {}

    /**
     * The int argument is ignored, so this builds the same logger as the no-argument constructor.
     */
    public RewardsConnectRegistrationLogger(int i) {}

    @Override
    public final void onSuccess() {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                .trace("Method showRegisterRewardsConnect is called successfully");
        log.withTag(WebAppBridge.logTag);
        log.log();
    }

    @Override
    public final void onFailure(RewardsConnectRegistrationFailureException exception) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                .error("Method showRegisterRewardsConnect is called unsuccessfully");
        log.withTag(WebAppBridge.logTag);
        log.withError(exception);
        log.log();
    }
}
