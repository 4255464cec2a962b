/*
 * Reports one launch duration as an SLA event. reportLaunchTime picks a tag on the calling thread
 * from isSdk and the shared AppInfo2 instance, then hands the work to TaskExecutor. There, the
 * "launch_time_ratio" switch decides whether the event with cost t1 - t0 is sent through
 * SlaEventReport or only a disabled message is logged.
 */
package com.tencent.bugly.proguard;

/**
 * 启动速度上报.
 */
public class LaunchTimeReporter {

    public static final String PRO_TAG = "BuglyPro";
    public static final String OA_TAG = "BuglyOA";
    public static final String QQ_TAG = "BuglyQQ";

    public static final String SLA_LAUNCH_EVENT = "BuglySLALaunchEvent";

    /**
     * @param t0    启动开始时间
     * @param t1    启动结束时间
     * @param isSdk 为 true 时使用 {@code BuglyPro} 标签
     */
    public static void reportLaunchTime(final long t0, final long t1, final boolean isSdk) {
        AppInfo2 appInfo = AppInfo2.getInstance();
        // Without an AppInfo2 instance nothing is scheduled or logged.
        if (appInfo == null) {
            return;
        }

        final String tag;
        if (isSdk) {
            tag = PRO_TAG;
        } else {
            AppInfo2 info;
            // The static instance field is read directly while holding the AppInfo2 class lock.
            synchronized (AppInfo2.class) {
                info = AppInfo2.instance;
            }
            if (info.isOaVersion) {
                tag = OA_TAG;
            } else {
                tag = QQ_TAG;
            }
        }

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The switch is checked when the task runs on the executor, not when
                // reportLaunchTime is called.
                if (FeatureSwitch.isEnabled("launch_time_ratio")) {
                    // The cost passed is t1 - t0 in the caller's units, e.g. 1000 and 1850 give
                    // 850.
                    SlaEventReport.EventReporter.getInstance().report(new SlaEventReport.ReportEvent(
                            DeviceUtil.getDeviceId(),
                            SLA_LAUNCH_EVENT,
                            System.currentTimeMillis(),
                            true,
                            t1 - t0,
                            tag,
                            null
                    ));
                } else {
                    ExceptionChecker.log("launch time cost report is disabled.");
                }
            }
        });
    }
}
