/*
 * Adapts ResultMerger.selectBetter to a BiFunction, passing the old item first and the new one
 * second.
 */
package io.privonor.protection.core;

import java.util.function.BiFunction;

public final class AppUsageCombiner implements BiFunction<AppUsage, AppUsage, AppUsage> {
    @Override
    public final AppUsage apply(final AppUsage oldItem, final AppUsage newItem) {
        return ResultMerger.selectBetter(oldItem, newItem);
    }
}
