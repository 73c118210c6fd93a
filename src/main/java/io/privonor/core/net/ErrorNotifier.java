package io.privonor.core.net;

import com.pelvotec.component.web.HelperUtil;

import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;

/**
 * Holds the request, code and listener. logError is static and only logs a warning under the
 * backend tag.
 */
public final class ErrorNotifier {

    public final RetryContext request;
    public final int code;
    public final ResponsePipelineStep listener;

    public ErrorNotifier(RetryContext request, int code, ResponsePipelineStep listener) {
        this.request = request;
        this.code = code;
        this.listener = listener;
    }

    public static void logError(Exception e) {
        HelperUtil.logError(((JoeLogger) LoggerHolder.logger.getValue()).warn("Error running results"),
                new LogTag[]{BackendRequestClient.logTag}, e);
    }
}
