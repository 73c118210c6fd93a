/*
 * A ThreadFactory that lets Executors.defaultThreadFactory create each thread, then renames it
 * prefix-th-N.
 */
package io.privonor.protection.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    private final String prefix;
    private final ThreadFactory delegate;
    private final AtomicInteger counter;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
        this.delegate = Executors.defaultThreadFactory();
        this.counter = new AtomicInteger(0);

    }
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = delegate.newThread(r);
        // The counter starts at 0 and increments atomically, so numbering starts at 1 and
        // concurrent calls get distinct numbers. For example, prefix "io" gives io-th-1, then
        // io-th-2.
        thread.setName(prefix + "-th-" + counter.incrementAndGet());
        return thread;
    }
}
