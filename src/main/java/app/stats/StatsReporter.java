/*
 * Judges pending stat entries by the mix of three counters, then reschedules the flush. Each run
 * drains the counters. If any events occurred, it reverses, re-records or drops the pending
 * entries, then clears them. It always posts StatsCounters.flushTask on the counters' handler
 * again after 2000 ms.
 */
package app.stats;

import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public final class StatsReporter implements Runnable {
    @Override
    public final void run() {
        // getAndSet(0) reads and resets each counter in one step, so counts that arrive during
        // this run fall into the next window.
        float primary = StatsCounters.primaryCount.getAndSet(0);
        float secondary = StatsCounters.secondaryCount.getAndSet(0);
        float tertiary = StatsCounters.tertiaryCount.getAndSet(0);
        float total = primary + secondary + tertiary;
        if (total > 0.0f) {
            float tertiaryShare = tertiary / total;
            float secondaryShare = secondary / total;
            float primaryShare = primary / total;
            boolean revert = true;
            ConcurrentHashMap<StatsKey, Integer> concurrentHashMap = StatsCounters.pending;
            // Reversal applies when secondary exceeds 25% or tertiary exceeds 10% of the total.
            // For example, counts 70, 20 and 10 give shares of 0.2 and 0.1, neither over its
            // limit, so there is no reversal.
            if (!(secondaryShare > 0.25f) && !(tertiaryShare > 0.1f)) {
                revert = false;
            }
            if (revert) {
                for (Map.Entry<StatsKey, Integer> entry : concurrentHashMap.entrySet()) {
                    StatsKey key = entry.getKey();
                    int intValue = entry.getValue().intValue();
                    StatsCounters.record(key, -intValue);
                }
            } else if (primaryShare > 0.98f) {
                for (Map.Entry<StatsKey, Integer> entry2 : concurrentHashMap.entrySet()) {
                    StatsKey key2 = entry2.getKey();
                    int intValue2 = entry2.getValue().intValue();
                    StatsCounters.record(key2, intValue2);
                }
            }
            // Clearing happens only when the total is positive; with all counts zero, pending
            // entries wait for a later run.
            concurrentHashMap.clear();
        }
        ((Handler) StatsCounters.handler.getValue()).postDelayed(StatsCounters.flushTask, 2000L);
    }
}
