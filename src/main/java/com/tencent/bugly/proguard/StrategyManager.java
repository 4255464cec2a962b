/*
 * Keeps process-wide settings in static fields: one shared UserMeta filled by the setters, the app
 * launch time, a cache data interval and two flags. Most setters reject empty input, report
 * whether they stored a value and log the call. initConfigFetcher hands the UserMeta to the config
 * center and binds its handler to the monitor thread's looper. The launch time is captured once,
 * on the first markAppLaunch or getLaunchTimeMillis call, and getElapsedSinceLaunch measures from
 * it.
 */
package com.tencent.bugly.proguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.brilatia.aegon.cms.activity.ScrollCardFactoryListener;
import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.thread.ThreadManager;
import com.tencent.bugly.common.utils.ProcessUtil;

import config.ConfigCenter;
import config.ConfigFetchCallbacks;

public class StrategyManager {
    public static final String DEBUG_MODE = "Debug";
    public static final String GRAY_MODE = "Gray";
    public static final String LOG_TAG = "VelleVel_meta";
    public static final String RELEASE_MODE = "Release";
    public static final String UNKNOWN_MODE = "Unknown";
    /**
     * The single UserMeta that the setters here write and that initConfigFetcher passes to the
     * config center.
     */
    public static final UserMeta userMeta = new UserMeta();
    /**
     * In milliseconds; the default 1800000 is 30 minutes, and only positive values replace it.
     */
    public static long cacheDataInterval = 1800000;
    /**
     * Elapsed-realtime reading taken at the same moment as launchTimeMillis; zero until then.
     */
    public static volatile long launchElapsedRealtime = 0;
    /**
     * Zero means markAppLaunch has not run yet, which is the test it uses to record only once.
     */
    public static volatile long launchTimeMillis = 0;
    public static boolean initialized = false;
    /**
     * Read by shouldFetchConfig and set by setSubProcessFetchEnabled.
     */
    public static boolean subProcessFetch = false;

    /**
     * The handler is replaced only when it is absent or bound to another looper, so repeated calls
     * keep the current one; the config center itself is the handler's callback. If the monitor
     * looper is null, the handler stays as it was.
     */
    public static void initConfigFetcher(String str) {
        UserMeta userMeta2 = userMeta;
        ConfigCenter configCenter = ConfigCenter.Holder.INSTANCE;
        configCenter.setUserMeta(userMeta2);
        Looper monitorThreadLooper = ThreadManager.getMonitorThreadLooper();
        if (monitorThreadLooper != null) {
            Handler handler = configCenter.handler;
            if (!(handler != null && handler.getLooper() == monitorThreadLooper)) {
                configCenter.handler = new Handler(monitorThreadLooper, configCenter);
            }
        }
        BuglyLog.logger.d(LOG_TAG, "init ConfigFetcher, from: " + str + ", userMeta: " + userMeta2);
    }

    public static void setInitialized(boolean z) {
        initialized = z;
    }

    /**
     * Empty values are rejected, but setting the same key again still returns true.
     */
    public static boolean setAppKey(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        userMeta.appKey = str;
        BuglyLog.logger.d(LOG_TAG, LogMessageBuilder.build("setAppKey, appKey: ", str));
        return true;
    }

    /**
     * Only the four exact, case-sensitive names are accepted. Any other value, including null,
     * leaves the mode unchanged and returns false, though the call is still logged.
     */
    public static boolean setAppVersionMode(String str) {
        String[] strArr = {UNKNOWN_MODE, "Debug", GRAY_MODE, "Release"};
        boolean z = false;
        for (int i = 0; i < 4; i++) {
            if (TextUtils.equals(strArr[i], str)) {
                userMeta.setAppVersionMode(str);
                z = true;
            }
        }
        BuglyLog.logger.d(LOG_TAG, LogMessageBuilder.build("setAppVersionMode, appVersionMode: ", str));
        return z;
    }

    public static UserMeta getUserMeta() {
        return userMeta;
    }

    /**
     * Returns true only for a non-empty model that differs from the current one, which is then
     * also written to DeviceStore.
     */
    public static boolean setDeviceModel(String str) {
        if (!TextUtils.isEmpty(str)) {
            UserMeta userMeta2 = userMeta;
            if (!TextUtils.equals(str, userMeta2.getModel())) {
                userMeta2.setModel(str);
                DeviceStore.getInstance().setModel(str);
                BuglyLog.logger.d(LOG_TAG, LogMessageBuilder.build("setDeviceModel, deviceModel: ", str));
                return true;
            }
        }
        return false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Null becomes an empty string, so the user ID can be cleared, unlike the app key; returns
     * false when the value is unchanged.
     */
    public static boolean setUserId(String str) {
        if (str == null) {
            str = "";
        }
        if (TextUtils.equals(str, userMeta.uin)) {
            return false;
        }
        userMeta.uin = str;
        BuglyLog.logger.d(LOG_TAG, "setUserID, userID: ".concat(str));
        return true;
    }

    public static boolean setAppId(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        userMeta.appId = str;
        BuglyLog.logger.d(LOG_TAG, LogMessageBuilder.build("setAppID, appID: ", str));
        return true;
    }

    /**
     * Compares with the user-set unique ID and returns false for empty or unchanged values.
     */
    public static boolean setDeviceId(String str) {
        if (!TextUtils.isEmpty(str)) {
            UserMeta userMeta2 = userMeta;
            if (!TextUtils.equals(str, userMeta2.getUserSetUniqueID())) {
                userMeta2.setUniqueID(str);
                BuglyLog.logger.d(LOG_TAG, LogMessageBuilder.build("setDeviceID, deviceID: ", str));
                return true;
            }
        }
        return false;
    }

    public static void setProductVersion(String str) {
        // Null is stored as an empty string, while the log shows the argument as given.
        userMeta.appVersion = str == null ? "" : str;
        BuglyLog.logger.d(LOG_TAG, LogMessageBuilder.build("setProductVersion, productVersion: ", str));
    }

    public static void markAppLaunch() {
        if (launchTimeMillis == 0) {
            // Both clocks are read together, so the wall-clock time and the elapsed-realtime base
            // describe the same moment.
            launchTimeMillis = System.currentTimeMillis();
            launchElapsedRealtime = SystemClock.elapsedRealtime();
            BuglyLog.logger.w(LOG_TAG, "markAppLaunch");
        }
    }

    public static long getCacheDataInterval() {
        return cacheDataInterval;
    }

    /**
     * Returns 0 before the launch is marked and clamps negative differences to 0. With the launch
     * at elapsed 10000 and now 12500, it returns 2500.
     */
    public static long getElapsedSinceLaunch() {
        long elapsedRealtime = launchElapsedRealtime;
        long j = 0;
        if (elapsedRealtime != 0) {
            j = SystemClock.elapsedRealtime() - launchElapsedRealtime;
        }
        if (j < 0) {
            return 0;
        }
        return j;
    }

    // True only in a sub-process where fetching config from the server has not been enabled.
    public static boolean shouldFetchConfig() {
        if (ProcessUtil.isMainProcess(AppContextHolder.getContext())) {
            return false;
        }
        return !subProcessFetch;
    }

    public static void initConfigFetcherWithListener(String str, ConfigFetchCallbacks.ConfigFetchListener configFetchListener) {
        // Wires the fetcher first, then registers the listener with the same singleton config
        // center.
        initConfigFetcher(str);
        ConfigCenter.Holder.INSTANCE.addListener(configFetchListener);
    }

    public static SharedPreferences getCommonSharedPreferences() {
        Context context = AppContextHolder.getContext();
        // Returns null while no application context is available.
        if (context == null) {
            return null;
        }
        return AppContextHolder2.getProvider().getSharedPreferences(context, "BUGLY_COMMON_VALUES", true);
    }

    public static void setSubProcessFetchEnabled(boolean z) {
        subProcessFetch = z;
        BuglyLog.logger.i(LOG_TAG, "enable sub process fetch config from server: " + z);
    }

    public static long getLaunchTimeMillis() {
        // Marks the launch on first use, so a time is set even if markAppLaunch was never called.
        markAppLaunch();
        return launchTimeMillis;
    }

    public static void setCacheDataInterval(long j) {
        // Zero or negative intervals are ignored and not logged.
        if (j <= 0) {
            return;
        }
        cacheDataInterval = j;
        BuglyLog.logger.i(LOG_TAG, ScrollCardFactoryListener.appendValue(j, "setCacheDataInterval, interval: "));
    }
}
