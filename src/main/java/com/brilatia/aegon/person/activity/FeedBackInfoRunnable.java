/*
 * Writes diagnostic text into the feedback activity's output view. The first line is a label with
 * the harmful-app flag from HarmfulAppChecker, and the next is the APK signature MD5 computed for
 * the activity.
 */
package com.brilatia.aegon.person.activity;

import com.brilatia.aegon.utils.ApkSignature;
import com.brilatia.aegon.utils.HarmfulAppChecker;

public final class FeedBackInfoRunnable implements Runnable {
    public final InnerFeedBackActivity activity;

    public FeedBackInfoRunnable(InnerFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.outputText.setText(
                "是否有害应用：" + HarmfulAppChecker.harmfulAppFound + "\n" +
                        ApkSignature.getSignatureMd5(activity));
    }
}
