/*
 * Passes to BundleUtils.clampIndex with the indices first and the string last, and returns its int
 * unchanged.
 */
package io.privonor.foundation;

import bundle.BundleUtils;

/**
 * Extension helpers for [String].
 */
public abstract class StringUtils {

    public static int safeSubstring(String node, int startIndex, int endIndex) {
        return BundleUtils.clampIndex(startIndex, endIndex, node);
    }
}
