/*
 * Runnable that closes the MeInfoActivityV2 upload dialog first. It then records an
 * upload_avatar_real_fail event with the size text and the time since startTime.
 */
package com.brilatia.aegon.person.activity;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class UploadTimeoutTask implements Runnable {

    public final MeInfoActivityV2 activity;
    public final String sizeText;
    public final long startTime;

    public UploadTimeoutTask(long startTime, MeInfoActivityV2 activity, String sizeText) {
        this.activity = activity;
        this.sizeText = sizeText;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        activity.dismissUploadDialog();
        // The end time is read after the dialog is closed, so the reported cost includes that
        // step. A startTime of 2000 and an end time of 7000 report "5000".
        long endTime = System.currentTimeMillis();
        DatongTracker.trackEvent("upload_avatar_real_fail", MapsKt.mapOf(
                TuplesKt.to("upload_avatar_real_size", sizeText),
                TuplesKt.to("upload_avatar_cost_time", String.valueOf((endTime - startTime)))));
    }
}
