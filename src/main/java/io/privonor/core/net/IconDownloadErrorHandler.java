/*
 * Logs HTTP failures that occur while fetching icons as a warning under the app icon loader's tag,
 * with the exception attached. Every other kind of response keeps the behavior of the base
 * handler.
 */
package io.privonor.core.net;

import io.privonor.logger.JoeLogger;

import java.util.HashMap;

/**
 * Response handler that logs errors while loading icons.
 */
public final class IconDownloadErrorHandler extends HttpResponseHandler {

    public final HashMap<String, byte[]> iconUrls;

    public final String cacheKey;

    public IconDownloadErrorHandler(final HashMap<String, byte[]> iconUrls, final String cacheKey) {
        this.iconUrls = iconUrls;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onHttpError(final HttpErrorException httpStatusException) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                .warn("getAndSaveIcons onError");
        log.withTag(AppIconLoader.tag);
        log.withError(httpStatusException);
        log.log();
    }
}
