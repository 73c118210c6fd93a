/*
 * Gathers recent activity of tracked packages over a four-hour window from two sources: aggregated
 * usage stats, which give each package's last-used time, and raw usage events, of which only
 * notification interruptions are kept. UsageEventIterator turns the event stream lazily into
 * InterruptiveAppUsage items for ResultMerger.mergeByName. Both groups go into one read-only set,
 * which is empty when usage access is denied or no manager is available.
 */
package io.privonor.protection.core;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import compat.ContextColors;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class UsageCollector {

    public static Set<AppUsage> collectRecentApps(final Context context) {
        if (UsageAccessChecker.isUsageAccessDenied(context)) {
            return Collections.emptySet();
        }
        final UsageStatsManager manager = ContextColors.getSystemService(context, UsageStatsManager.class);
        if (manager == null) {
            return Collections.emptySet();
        }

        // usage of the last four hours
        final Map<String, UsageStats> stats =
                manager.queryAndAggregateUsageStats(System.currentTimeMillis() - 14400000L, System.currentTimeMillis());

        // Sized from the raw stats map; untracked packages are skipped below, so the set may end
        // up smaller.
        final Set<AppUsage> usages = new HashSet<>(stats.size());

        for (final Map.Entry<String, UsageStats> entry : stats.entrySet()) {

            String appName = entry.getKey();
            if (!SessionState.isTrackedPackage(appName)) {
                continue;
            }

            long lastUsed = entry.getValue().getLastTimeUsed();
            usages.add(new AppUsage(appName, lastUsed));
        }

        final UsageEvents appEvents =
                manager.queryEvents(System.currentTimeMillis() - 14400000L, System.currentTimeMillis());

        final Collection<? extends AppUsage> interruptedApps = ResultMerger.mergeByName(new UsageEventIterator(appEvents));

        // Plain and interruptive entries compute hash codes differently, so the set can hold both
        // a plain and an interruptive entry for one package.
        final Set<AppUsage> results = new HashSet<>(usages.size() + interruptedApps.size());

        results.addAll(usages);
        results.addAll(interruptedApps);

        return Collections.unmodifiableSet(results);
    }

    public static final class UsageEventIterator implements Iterator<InterruptiveAppUsage> {

        private final UsageEvents events;
        private InterruptiveAppUsage nextUsage;

        public UsageEventIterator(final UsageEvents events) {
            this.events = events;
            // Reads ahead in the constructor so that hasNext can answer without touching the
            // stream.
            this.nextUsage = readNextEvent();
        }

        /**
         * Skips events until one is a notification interruption for a tracked package, or returns
         * null when the events run out.
         */
        private InterruptiveAppUsage readNextEvent() {
            InterruptiveAppUsage nextData = null;
            do {
                final boolean hasNext = events.hasNextEvent();
                if (!hasNext) {
                    break;
                }

                // getNextEvent fills the object passed in rather than returning a new one.
                final UsageEvents.Event event = new UsageEvents.Event();

                events.getNextEvent(event);
                String appName = event.getPackageName();

                switch (event.getEventType()) {
                    // notification interruption event
                    case 12:

                        if (!SessionState.isTrackedPackage(appName)) {
                            // In a do-while, continue jumps to the loop condition; nextData is
                            // still null there, so reading goes on with the next event.
                            continue;
                        }

                        nextData = new InterruptiveAppUsage(event.getPackageName(), event.getTimeStamp());
                        break;
                    default:
                        break;
                }
            } while (nextData == null);

            return nextData;
        }

        @Override
        public final boolean hasNext() {
            return nextUsage != null;
        }

        @Override
        public final InterruptiveAppUsage next() {
            final InterruptiveAppUsage next = this.nextUsage;
            if (next == null) {
                return null;
            }
            // Refills the lookahead before returning; once the stream is exhausted, next returns
            // null instead of throwing.
            this.nextUsage = readNextEvent();
            return next;
        }
    }
}
