/*
 * Looks up a pooled connection record by its binder and moves it from the available set to the
 * in-use set, updating its last-used time.
 */
package com.tencent.bugly.proguard;

import android.os.IBinder;

public class ServiceConnectionPool extends ConnectionPool {
    public ServiceConnectionPool(long maxIdleTime, long closeTimeout, long cleanupInterval) {
        super(maxIdleTime, closeTimeout, cleanupInterval);
    }

    public ConnectionRecord findAndMarkUsed(IBinder binder) {
        ConnectionRecord targetRecord = null;

        for (ConnectionRecord record : available) {
            // Only WakeLockInfo records can match, and the binder is compared by reference, not by
            // equals.
            if (record instanceof WakeLockInfo && ((WakeLockInfo) record).binder == binder) {
                targetRecord = record;
                break;
            }
        }

        if (targetRecord != null) {
            // 标记为已使用
            targetRecord.lastUsedTime = System.currentTimeMillis();
            // Every entry sharing the record's id gets the same timestamp.
            for (PoolEntry entry : entries) {
                if (entry.id == targetRecord.id)
                    entry.lastUsedTime = targetRecord.lastUsedTime;
            }
            // With no match, nothing changes and null is returned.
            available.remove(targetRecord);
            inUse.add(targetRecord);
        }

        return targetRecord;
    }
}
