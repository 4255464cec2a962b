/*
 * Adds a wake lock's flags, binder and name to the ConnectionRecord fields. Only flags is added to
 * the JSON form, and if that put throws, the error is logged and the base JSON is returned.
 */
package com.tencent.bugly.proguard;

import android.os.IBinder;

import org.json.JSONObject;

public final class WakeLockInfo extends ConnectionRecord {
    public static final String TAG = "WakeLockInfo";

    public int flags;
    public IBinder binder;
    public String name;

    @Override
    public JSONObject toJson(long stack) {
        JSONObject json = super.toJson(stack);
        try {
            json.put("flags", flags);
        } catch (Throwable t) {
            BuglyLog.logger.exception(TAG, t);
        }
        return json;
    }
}
