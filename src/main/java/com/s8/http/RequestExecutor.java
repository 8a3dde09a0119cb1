/*
 * Holds one process-wide ThreadPoolExecutor for request work, built once in the static
 * initializer. Up to 5 core threads run tasks first. Further tasks fill a 30-slot queue, and only
 * a full queue starts extra threads, up to 100. Idle extras end after 10 seconds.
 */
package com.s8.http;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestExecutor {
    private static int MAX_POOL_SIZE;
    private static int CORE_POOL_SIZE = 5;
    private static BlockingQueue<Runnable> WORK_QUEUE;
    private static ThreadFactory THREAD_FACTORY;
    private static ThreadPoolExecutor EXECUTOR;
    private static int KEEP_ALIVE_SECONDS = 10;
    static {
        MAX_POOL_SIZE = 100;
        WORK_QUEUE = new ArrayBlockingQueue(30);
        THREAD_FACTORY = new PoolThreadFactory();
        EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, new RejectPolicy());
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
