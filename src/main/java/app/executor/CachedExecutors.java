/*
 * Provides one shared cached thread pool, created when the class loads, whose threads come from a
 * TrackingSwitchMap(1) factory.
 */
package app.executor;

import app.dispatch.TrackingSwitchMap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CachedExecutors {

    public static final ExecutorService executor =
            Executors.newCachedThreadPool(new TrackingSwitchMap(1));
}
