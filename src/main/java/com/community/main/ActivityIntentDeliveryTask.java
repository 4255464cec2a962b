/*
 * Deferred startup step for an incoming intent. It opens the me tab, starts the activity's
 * countdown for meFragment with the stored timestamp and tag, then schedules the intent's launcher
 * action with the callback and uri. meFragment is read only after selectMeFragment has run, so the
 * countdown gets the fragment as it stands after selection.
 */
package com.community.main;

import android.content.Intent;
import android.net.Uri;

import com.brilatia.aegon.main.launcher.UrlInstructionRegistry.MultiActionInstruction;

public final class ActivityIntentDeliveryTask implements Runnable {
    public final CommunityMainActivity activity;
    public final Intent intent;
    public final long timestamp;
    public final String tag;
    public final MultiActionInstruction launcherCallback;
    public final Uri uri;

    public ActivityIntentDeliveryTask(long timestamp, Intent intent, Uri uri, MultiActionInstruction launcherCallback, CommunityMainActivity activity, String tag) {
        this.activity = activity;
        this.intent = intent;
        this.timestamp = timestamp;
        this.tag = tag;
        this.launcherCallback = launcherCallback;
        this.uri = uri;
    }

    @Override
    public final void run() {
        boolean z = CommunityMainActivity.discoverTabRequested;
        CommunityMainActivity activity = this.activity;
        Intent intent = this.intent;
        activity.selectMeFragment(intent);
        // The timestamp and tag come from the constructor unchanged.
        activity.startCountDownTask(activity.meFragment, this.timestamp, this.tag);
        activity.scheduleLauncherAction(intent.getAction(), this.launcherCallback, this.uri);
    }
}
