package io.privonor.core.net;

import com.pelvotec.component.web.HelperUtil;

import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;
import io.privonor.sdk.internal.AppInfo;

import java.util.ArrayList;

public final class LoadingRunnable implements Runnable {

    public final TrackingLinkLoadTask loader;

    public LoadingRunnable(TrackingLinkLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        try {
            // Each run starts with an empty URL history.
            loader.urlHistory = new ArrayList<>();
            JoeLogger logger = (JoeLogger) LoggerHolder.logger.getValue();
            JoeLogger.Log log = logger.debug("Start loading");
            log.withData("trackingLink", loader.trackingLink);
            log.withData("type", loader.type);
            log.withTag(TrackingLinkLoader.ttlTag);
            log.log();
            loader.prepare();
            // The timeout is scheduled before startTime is recorded and loading begins, so it
            // counts from this point.
            TrackingLinkLoader.waiterTimer.schedule(loader.timeoutTask, loader.timeout);
            LogTag appInfoTag = AppInfo.logTag;
            loader.startTime = System.currentTimeMillis();
            loader.startLoading();
        } catch (Exception e) {
            HelperUtil.logWithError(((JoeLogger) LoggerHolder.logger.getValue()).warn("Unexpected error"),
                    new LogTag[]{TrackingLinkLoader.ttlTag}, e);
        }
    }
}
