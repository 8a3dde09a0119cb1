/*
 * When the pool rejects a task, it drops the oldest queued task and retries the new one; the
 * override only delegates.
 */
package com.s8.http;

import java.util.concurrent.ThreadPoolExecutor;

final class RejectPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        super.rejectedExecution(r, executor);
    }
}
