/*
 * Gives this package a second static name for the shared Playtime log tag.
 */
package io.privonor.core.net;

import io.privonor.logger.LogTag;

public abstract class LogTagHolder {
    public static final LogTag logTag = LogTags.playtimeTag;
}
