/*
 * Kotlin two-argument callback for an abnormal detail response: it forwards the error code and
 * message to the install callback through AppUtils.runOnMainThread and records the request cost.
 */
package app.booster.task;

import kotlin.jvm.functions.Function2;

import app.report.event.UnitedTechEventReporter;

public final class InstallErrorCallback implements Function2 {

    public final AppUtils.InstallCallback callback;
    public final long startTime;

    public InstallErrorCallback(AppUtils.InstallCallback callback, long startTime) {
        this.callback = callback;
        this.startTime = startTime;
    }

    /**
     * Invoked when detail response is abnormal.
     */
    @Override
    public final Object invoke(Object beginTime, Object message) {
        // This argument is cast to Integer and used as the error code; a value of any other type
        // throws ClassCastException.
        Integer beginTimeInteger = (Integer) beginTime;
        String messageString = (String) message;

        AppUtils.runOnMainThread(
                beginTimeInteger.toString(),
                messageString,
                callback
        );

        UnitedTechEventReporter.reportPageRequestCost(
                3,
                1,
                beginTimeInteger + "," + messageString,
                startTime
        );

        return null;
    }
}
