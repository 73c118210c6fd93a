/*
 * Forwards a log entry, its tags and an exception to the shared error logging helper.
 */
package io.privonor.core.net;

import com.pelvotec.component.web.HelperUtil;
import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;

public abstract class ErrorLogger {
    public static void logError(JoeLogger.Log log, LogTag[] tags, Exception exception) {
        HelperUtil.logError(log, tags, exception);
    }
}
