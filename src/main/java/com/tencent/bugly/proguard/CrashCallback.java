/*
 * Callback contract for crash handling: it marks the start and end of handling, receives each
 * caught crash, and supplies extra text or bytes, with every call told whether the crash is
 * native.
 */
package com.tencent.bugly.proguard;

public interface CrashCallback {
    /**
     * 获取额外的崩溃信息内容，将会记录在崩溃详情
     */
    String getCrashExtraMessage(boolean isNativeCrashed, String processName, String activityName, String appInfo, int crashCount, long crashTime);

    /**
     * 获取额外的崩溃数据
     */
    byte[] getCrashExtraData(boolean isNativeCrashed, String processName, String activityName, String appInfo, int crashCount, long crashTime);

    /**
     * Passes the caught crash's type, reason, log, stack, app state and run mode along with the
     * same process, count and time details.
     */
    boolean onCrashCaught(boolean isNativeCrashed, String processName, String activityName, String appInfo, String crashTypeDesc, int crashCount, long crashTime, String crashReason, String log, String crashStack, String appState, String appRunMode);

    /**
     * 异常处理开始
     */
    void onCrashHandleStart(boolean isNativeCrashed, String processName);

    /**
     * 异常处理结束
     */
    boolean onCrashHandleEnd(boolean isNativeCrashed);
}
