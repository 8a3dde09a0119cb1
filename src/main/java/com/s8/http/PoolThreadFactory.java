/*
 * Names pool threads "myThreadPool thread:" plus a counter from 0, giving thread:0, thread:1 and
 * so on; the AtomicInteger keeps the numbers unique when threads are made concurrently.
 */
package com.s8.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class PoolThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount;
    PoolThreadFactory() {
        this.threadCount = new AtomicInteger();
    }
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "myThreadPool thread:" + threadCount.getAndIncrement());
    }
}
