/*
 * On run, reports an upload_avatar_real_fail event with the size text and the time since
 * startTime, then dismisses the upload dialog of MeInfoActivityV2.
 */
package com.brilatia.aegon.person.activity;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AvatarUploadFailTask implements Runnable {
    public final String sizeText;
    public final long startTime;
    public final MeInfoActivityV2 activity;

    public AvatarUploadFailTask(long startTime, MeInfoActivityV2 activity, String sizeText) {
        this.sizeText = sizeText;
        this.startTime = startTime;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cost is the current time minus startTime, sent as a decimal string. A startTime of
        // 4000 and a current time of 4750 give "750".
        long j = System.currentTimeMillis();
        DatongTracker.trackEvent("upload_avatar_real_fail", MapsKt.mapOf(
                TuplesKt.to("upload_avatar_real_size", sizeText),
                TuplesKt.to("upload_avatar_cost_time", String.valueOf(j - startTime))));
        activity.dismissUploadDialog();
    }
}
