package io.privonor.core.net;

import io.privonor.logger.JoeLogger;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Helper class to hold a lazily created {@link io.privonor.logger.JoeLogger} instance for this
 * package.
 */
public abstract class LoggerHolder {
    /**
     * The logger is created on first use, so loading this class does not build one.
     */
    public static final Lazy<JoeLogger> logger = LazyKt.lazy(LoggerFactory.INSTANCE);
}
