package io.privonor.core.net;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory which has a descriptive name.
 */
public final class PrefixedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final ThreadFactory defaultFactory;
    public final AtomicInteger threadCount;

    /**
     * Constructs a {@link PrefixedThreadFactory} with the name prefix, which should be used.
     *
     * @param namePrefix The name prefix.
     */
    public PrefixedThreadFactory(final String namePrefix) {
        this.namePrefix = namePrefix;
        // The default factory supplies the usual thread settings; only the thread name is
        // replaced.
        this.defaultFactory = Executors.defaultThreadFactory();
        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(final Runnable r) {
        final Thread thread = defaultFactory.newThread(r);
        // The counter starts at 0 and is incremented before use, so threads are named prefix-th-1,
        // prefix-th-2 and so on, even when threads are created at the same time.
        thread.setName(namePrefix + "-th-" + threadCount.incrementAndGet());
        return thread;
    }
}
