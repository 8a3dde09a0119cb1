package com.s8.launcher;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedList;

/** Runs the posted runnables on the main thread one at a time, in order; typed ones can be cancelled. */
public class DeferredHandler {
    private final LinkedList<Runnable> mQueue = new LinkedList<Runnable>();
    private final LinkedList<Integer> mTypes = new LinkedList<Integer>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRunNext = this::runNext;

    public void post(Runnable runnable) {
        post(runnable, 0);
    }

    public void post(Runnable runnable, int type) {
        synchronized (mQueue) {
            mQueue.add(runnable);
            mTypes.add(type);
        }
        mHandler.post(mRunNext);
    }

    /** Drops the queued runnables that were posted with a type. */
    public void cancelAllRunnablesOfType() {
        synchronized (mQueue) {
            Iterator<Runnable> runnables = mQueue.iterator();
            Iterator<Integer> types = mTypes.iterator();
            while (runnables.hasNext()) {
                runnables.next();
                if (types.next() != 0) {
                    runnables.remove();
                    types.remove();
                }
            }
        }
    }

    private void runNext() {
        Runnable runnable;
        synchronized (mQueue) {
            if (mQueue.isEmpty()) {
                return;
            }
            runnable = mQueue.removeFirst();
            mTypes.removeFirst();
        }
        runnable.run();
    }
}
