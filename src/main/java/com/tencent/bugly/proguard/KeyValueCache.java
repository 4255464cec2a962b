/*
 * Buffers typed values as strings in a lazily created concurrent map and hands them in batches to
 * a Flusher. The put methods convert each value to text and store it through putValue. flush
 * schedules a single delayed task on the monitor thread, which calls reset to pass a snapshot to
 * the flusher. After a successful flush, only entries still holding their snapshot value are
 * removed, so a value replaced in the meantime stays pending for the next flush.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import com.tencent.bugly.common.thread.ThreadManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class KeyValueCache implements MetaWriter {
    public static final long FLUSH_DELAY_MS = 500;
    /**
     * True while a delayed flush is scheduled or running; also serves as the lock for creating
     * pendingValues.
     */
    public final AtomicBoolean flushing = new AtomicBoolean(false);
    public final Flusher flusher;
    /**
     * Null until the first accepted put.
     */
    public ConcurrentHashMap<String, String> pendingValues = null;

    public KeyValueCache(Flusher flusher2) {
        this.flusher = flusher2;
    }

    @Override // com.tencent.bugly.proguard.MetaWriter
    public void reset() {
        ConcurrentHashMap<String, String> concurrentHashMap = this.pendingValues;
        if (concurrentHashMap != null && !concurrentHashMap.isEmpty()) {
            Flusher flusher2 = this.flusher;
            ConcurrentHashMap<String, String> snapshot = new ConcurrentHashMap<>(concurrentHashMap);
            // With no flusher, or a false result, nothing is removed, so every value is offered
            // again on the next flush.
            if (flusher2 != null ? flusher2.flushValues(snapshot) : false) {
                for (String key : snapshot.keySet()) {
                    // The two-argument remove drops an entry only if it still maps to the flushed
                    // value.
                    this.pendingValues.remove(key, snapshot.get(key));
                }
            }
        }
    }

    @Override // com.tencent.bugly.proguard.MetaWriter
    public void putBoolean(String str, boolean z) {
        putValue(str, Boolean.toString(z));
    }

    @Override // com.tencent.bugly.proguard.MetaWriter
    public void putDouble(String str, double d) {
        putValue(str, Double.toString(d));
    }

    @Override // com.tencent.bugly.proguard.MetaWriter
    public void putLong(String str, long j) {
        putValue(str, Long.toString(j));
    }

    @Override // com.tencent.bugly.proguard.MetaWriter
    public void putString(String str, String str2) {
        putValue(str, str2);
    }

    @Override // com.tencent.bugly.proguard.MetaWriter
    public void putStringList(String str, List<String> list) {
        putValue(str, ListJoiner.join(list));
    }

    @Override // com.tencent.bugly.proguard.MetaWriter
    public void putJson(String str, JSONObject jSONObject) {
        putValue(str, jSONObject == null ? "" : jSONObject.toString());
    }

    @Override // com.tencent.bugly.proguard.MetaWriter
    public void flush() {
        ConcurrentHashMap<String, String> concurrentHashMap = this.pendingValues;
        // compareAndSet lets only one task be pending: puts during the 500 ms wait join that task,
        // and a flush call while one is scheduled or running does nothing.
        if (concurrentHashMap != null && !concurrentHashMap.isEmpty() && this.flushing.compareAndSet(false, true)) {
            ThreadManager.runInMonitorThread(new Runnable() { // from class: com.tencent.bugly.proguard.KeyValueCache.1
                @Override // java.lang.Runnable
                public void run() {
                    KeyValueCache.this.reset();
                    // Cleared only after reset returns, so values put during the flush need a
                    // later flush call.
                    KeyValueCache.this.flushing.set(false);
                }
            }, FLUSH_DELAY_MS);
        }
    }

    public final void putValue(String str, String str2) {
        // Null or empty keys are dropped.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Double-checked creation, so concurrent first puts share one map.
        if (this.pendingValues == null) {
            synchronized (this.flushing) {
                if (this.pendingValues == null) {
                    this.pendingValues = new ConcurrentHashMap<>();
                }
            }
        }
        if (str2 != null) {
            this.pendingValues.put(str, str2);
        } else {
            // ConcurrentHashMap rejects null values, so a null value is stored as an empty string.
            this.pendingValues.put(str, "");
        }
    }
}
