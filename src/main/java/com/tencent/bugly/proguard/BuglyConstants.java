/*
 * Holds shared constants: module ids (mostly 100 to 113, with moduleSync at 214), report and
 * request codes between 201 and 219, log-level ints, monitor module name strings and build type
 * names. Several fields are not compile-time constants, because they call
 * ModuleFlags.getFlagByKey, an enum getValue or ApiReqUtils. Those values are computed when the
 * interface is first initialized rather than inlined into callers. The nested annotation types
 * have no members and exist only in source.
 */
package com.tencent.bugly.proguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface BuglyConstants {
    // Legacy monitor module flags, resolved from the module name
    @Deprecated
    public static final int activityLeakModule = ModuleFlags.getFlagByKey("activity_leak");
    @Deprecated
    public static final int bigBitmapModule = ModuleFlags.getFlagByKey("big_bitmap");
    @Deprecated
    public static final int dbModule = ModuleFlags.getFlagByKey("db");
    @Deprecated
    public static final int fdLeakModule = ModuleFlags.getFlagByKey("fd_leak");
    @Deprecated
    public static final int ioModule = ModuleFlags.getFlagByKey("io");
    @Deprecated
    public static final int looperMetricModule = ModuleFlags.getFlagByKey("looper_metric");
    /**
     * Resolves the same "looper_metric" key as looperMetricModule, so both fields get whatever
     * getFlagByKey returns for that one key.
     */
    @Deprecated
    public static final int looperMetricModuleCopy = ModuleFlags.getFlagByKey("looper_metric");
    @Deprecated
    public static final int looperStackModule = ModuleFlags.getFlagByKey("looper_stack");
    /**
     * Each level is read from the Logs.LogLevel2 enum at initialization, so these ints follow the
     * enum's values instead of being fixed here.
     */
    public static final int logLevelDebug = Logs.LogLevel2.DEBUG.getValue();
    public static final int logLevelError = Logs.LogLevel2.ERROR.getValue();
    public static final int logLevelInfo = Logs.LogLevel2.INFO.getValue();
    public static final int logLevelOff = Logs.LogLevel2.OFF.getValue();
    public static final int logLevelVerbose = Logs.LogLevel2.VERBOS.getValue();
    public static final int logLevelWarn = Logs.LogLevel2.WARN.getValue();
    public static final int moduleAnr = 103;
    public static final int moduleBattery = 111;
    @Deprecated
    public static final int moduleConfig = 106;
    public static final int moduleCrash = 100;
    public static final int moduleDevice = 113;
    public static final int moduleHeartbeat = 110;
    @Deprecated
    public static final int moduleLegacyReport = 108;
    @Deprecated
    public static final int moduleLegacyUpload = 109;
    public static final int moduleLog = 104;
    public static final int moduleNative = 102;
    public static final int moduleNetwork = 112;
    /**
     * This shares 109 with the deprecated moduleLegacyUpload, so one switch cannot list both as
     * separate case labels without a compile error.
     */
    public static final int moduleRecord = 109;
    /**
     * This shares 106 with the deprecated moduleConfig, so a received 106 cannot be told apart by
     * value alone.
     */
    public static final int moduleSession = 106;
    @Deprecated
    public static final int moduleStatus = 105;
    /**
     * moduleSync takes 214, a value inside the report and request code range rather than among the
     * 100-range module ids.
     */
    public static final int moduleSync = 214;
    public static final int moduleUpload = 101;
    public static final int moduleUserInfo = 107;
    @Deprecated
    public static final int nativeMemoryModule = ModuleFlags.getFlagByKey("native_memory");
    /**
     * The report and rqd codes below are distinct values between 201 and 219. Of that range, 204,
     * 206 and 218 are not assigned in this interface, and 214 is taken by moduleSync.
     */
    public static final int reportBatch = 208;
    public static final int reportCompressed = 202;
    public static final int reportEncrypted = 203;
    public static final int reportHeartbeat = 210;
    public static final int reportPlain = 201;
    public static final int reportRetry = 207;
    public static final int reportSession = 211;
    public static final int reportSingle = 209;
    public static final int reportUpload = 205;
    public static final int rqdAnrReport = 219;
    public static final int rqdCrashReport = 213;
    public static final int rqdCrashRequest = 212;
    public static final int rqdSessionInfo = 217;
    public static final int rqdUploadStatus = 216;
    public static final int rqdUserInfo = 215;
    @Deprecated
    public static final int trafficDetailModule = ModuleFlags.getFlagByKey("traffic_detail");
    @Deprecated
    public static final int trafficModule = ModuleFlags.getFlagByKey("traffic");
    @Deprecated
    public static final int workThreadLagModule = ModuleFlags.getFlagByKey("work_thread_lag");

    /**
     * SOURCE retention makes the compiler drop this marker, so it never reaches class files or
     * reflection and serves only source-level checks and readers.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BuildTypeAnnotation{}

    public interface BuildTypeNames {
        public static final String debugBuildType = "Debug";
        public static final String grayBuildType = "Gray";
        public static final String releaseBuildType = "Release";
        public static final String unknownBuildType = "Unknown";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevelAnnotation{}

    /**
     * This is also source-only, like the other marker annotations here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleIdAnnotation{}

    public interface MonitorModuleNames {
        /**
         * Every key that the deprecated flag fields above pass to getFlagByKey appears among these
         * names with the same spelling.
         */
        public static final String activityLeak = "activity_leak";
        public static final String asan = "asan";
        public static final String batteryElement = "battery_element";
        public static final String batteryElementMetric = "battery_ele_metric";
        public static final String batteryMetric = "battery_metric";
        public static final String bigBitmap = "big_bitmap";
        public static final String customEvent = "custom_event";
        public static final String db = "db";
        public static final String fdLeak = "fd_leak";
        public static final String io = "io";
        public static final String javaMemoryCeilingHprof = "java_memory_ceiling_hprof";
        public static final String launchMetric = "launch_metric";
        public static final String looperMetric = "looper_metric";
        public static final String looperStack = "looper_stack";
        /**
         * Both lists are fetched once, when MonitorModuleNames is initialized, through getValue on
         * ApiReqUtils.Companion. Later reassignment of those sources does not change these fields.
         */
        public static final List<String> moduleList = ApiReqUtils.Companion.moduleList.getValue();
        public static final List<String> moduleListCopy = ApiReqUtils.Companion.moduleListCopy.getValue();
        public static final String nativeMemory = "native_memory";
        public static final String netQuality = "net_quality";
        public static final String pageLaunch = "page_launch";
        public static final String traffic = "traffic";
        public static final String trafficDetail = "traffic_detail";
        public static final String workThreadLag = "work_thread_lag";
    }
}
