package io.privonor.core.net;

import android.app.usage.UsageStats;

import java.util.Comparator;

/**
 * Orders usage stats by their last use, most recent first.
 */
public final class LastTimeUsedComparator implements Comparator<UsageStats> {

    public LastTimeUsedComparator() {
    }

    /**
     * The int argument is ignored; this behaves the same as the no-argument constructor.
     */
    public LastTimeUsedComparator(int i) {
    }

    @Override
    public int compare(UsageStats o1, UsageStats o2) {
        // Arguments are swapped so larger timestamps sort first.
        return Long.compare(o2.getLastTimeUsed(), o1.getLastTimeUsed());
    }
}
