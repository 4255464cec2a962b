package com.tencent.bugly.common.utils;

import java.util.ArrayDeque;

/*
 * Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance
 * reporting service is not rebuilt. A bounded pool of reusable objects of one class: obtain()
 * hands out a pooled instance or a new one (no-argument constructor), recycle() resets an
 * instance and keeps it while the pool holds fewer than capacity.
 */
public class RecyclablePool {
    private final Class<? extends Recyclable> clz;
    private final int capacity;
    private final ArrayDeque<Recyclable> free = new ArrayDeque<>();

    /** An object that a pool can hand out again after reset() clears it. */
    public abstract static class Recyclable {
        public abstract void reset();
    }

    public RecyclablePool(Class<? extends Recyclable> clz, int capacity) {
        this.clz = clz;
        this.capacity = capacity;
    }

    public synchronized Recyclable obtain() {
        Recyclable item = free.pollFirst();
        if (item != null) {
            return item;
        }
        try {
            return clz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clz.getName(), e);
        }
    }

    public synchronized void recycle(Recyclable item) {
        if (item == null) {
            return;
        }
        item.reset();
        if (free.size() < capacity) {
            free.addLast(item);
        }
    }

    public synchronized int size() {
        return free.size();
    }
}
