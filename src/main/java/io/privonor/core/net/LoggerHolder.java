package io.privonor.core.net;

import support.ViewFinder;

import kotlin.Lazy;

/**
 * Helper class to hold a lazily created {@link io.privonor.logger.JoeLogger} instance for this
 * package.
 */
public abstract class LoggerHolder {
    /**
     * The logger is created on first use, so loading this class does not build one.
     */
    public static final Lazy logger = ViewFinder.lazy(LoggerFactory.INSTANCE);
}
