/*
 * Hands out one of two lazily created RecyclablePool instances, both built from the same
 * Recyclable class and capacity. The main looper's thread and the monitor looper's thread share
 * one pool, and all other threads share the other. getPool decides on each call by checking the
 * calling thread.
 */
package com.tencent.vellevel.looper.meta;

import android.os.Looper;

import androidx.annotation.Keep;

import com.tencent.bugly.common.utils.RecyclablePool;
import com.tencent.bugly.common.thread.ThreadManager;

@Keep
class PoolProvider {
    /**
     * volatile makes a pool assigned on one thread visible to reads on other threads.
     */
    private volatile RecyclablePool mainThreadPool = null;
    private volatile RecyclablePool otherThreadPool = null;

    private final Class<? extends RecyclablePool.Recyclable> clz;
    private final int capacity;

    public PoolProvider(Class<? extends RecyclablePool.Recyclable> clz, int capacity) {
        this.clz = clz;
        this.capacity = capacity;
    }

    private RecyclablePool getMainThreadPool() {
        if (mainThreadPool == null) {
            mainThreadPool = new RecyclablePool(clz, capacity);
        }

        return mainThreadPool;
    }

    private RecyclablePool getOtherThreadPool() {
        if (otherThreadPool == null) {
            otherThreadPool = new RecyclablePool(clz, capacity);
        }

        return otherThreadPool;
    }

    /**
     * Counts as main when the current thread is the main looper's thread or the monitor thread that
     * samples it.
     */
    private boolean isMonitoredThreadMainThread() {
        Thread mainThread = Looper.getMainLooper().getThread();
        Thread currentThread = Thread.currentThread();

        if (currentThread == mainThread) {
            return true;
        }

        if (ThreadManager.getMonitorThreadLooper().getThread() == currentThread) {
            return true;
        }

        return false;
    }

    public RecyclablePool getPool() {
        // The thread check runs on every call, so the result depends on the caller, never on which
        // thread built the provider.
        return isMonitoredThreadMainThread() ? getMainThreadPool() : getOtherThreadPool();
    }
}
