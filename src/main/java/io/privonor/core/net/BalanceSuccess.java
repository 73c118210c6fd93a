package io.privonor.core.net;

import android.app.usage.UsageStats;

import java.util.Comparator;

/**
 * Orders UsageStats by last time used, most recent first.
 */
public final class BalanceSuccess implements Comparator {

    @Override
    public final int compare(Object a, Object b) {

        Long lastTimeAIncluded = ((UsageStats) a).getLastTimeUsed();
        Long lastTimeBIncluded = ((UsageStats) b).getLastTimeUsed();

        // The arguments are compared in reverse, which gives descending order.
        return lastTimeBIncluded.compareTo(lastTimeAIncluded);
    }
}
