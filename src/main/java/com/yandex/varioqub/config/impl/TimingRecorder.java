/*
 * Measures elapsed wall-clock times, one slot per Metric. Each slot in counters is indexed by the
 * metric's ordinal and holds a start time in milliseconds, where 0 means not started.
 * recordElapsed takes and clears that start and stores the difference in durations under the
 * metric's name.
 */
package com.yandex.varioqub.config.impl;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class TimingRecorder {

    public final AtomicLong[] counters;
    public final LinkedHashMap durations;
    public final Object lock;

    public TimingRecorder() {
        // The array is sized to the enum, so every Metric ordinal has a slot that starts at 0.
        int metrics = Metric.values().length;
        AtomicLong[] observingNs = new AtomicLong[metrics];
        for (int i = 0; i < metrics; i++) {
            observingNs[i] = new AtomicLong();
        }
        this.counters = observingNs;
        this.durations = new LinkedHashMap<>();
        this.lock = new Object();
    }

    public final void recordElapsed(final Metric metric) {
        long currentTime = System.currentTimeMillis();
        // getAndSet clears the slot atomically, so two racing calls cannot both measure the same
        // start.
        long startTime = counters[metric.ordinal()].getAndSet(0L);
        // A start of 0 means nothing is running, and the call records nothing. For example, start
        // 1000 and now 1250 stores 250.
        if (startTime > 0) {
            long ms = currentTime - startTime;
            // LinkedHashMap is not thread-safe, so writes are guarded by lock. A repeated metric
            // overwrites its earlier duration.
            synchronized (this.lock) {
                this.durations.put(metric.name(), Long.valueOf(ms));
            }
        }
    }

}
