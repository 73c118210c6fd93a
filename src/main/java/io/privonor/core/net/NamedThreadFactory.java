package io.privonor.core.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(0);

    @Override
    public final Thread newThread(Runnable command) {
        // Numbering starts at 0 and is shared by every thread this factory creates, for example
        // privonor-tll-0 and then privonor-tll-1.
        return new Thread(command, "privonor-tll-" + threadCounter.getAndIncrement());
    }
}
