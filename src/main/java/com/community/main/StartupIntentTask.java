package com.community.main;

import android.content.Intent;
import android.net.Uri;

import com.brilatia.aegon.main.launcher.UrlInstructionRegistry.MultiActionInstruction;

/**
 * Deferred startup step that opens the discover game tab. It then starts the activity's countdown
 * for discoverFragment with the stored timestamp and tag, and schedules the intent's launcher
 * action with the callback and uri. discoverFragment is read after selectDiscoverGameFragment has
 * run.
 */
public final class StartupIntentTask implements Runnable {
    public final CommunityMainActivity activity;
    public final long timestamp;
    public final String tag;
    public final Intent intent;
    public final MultiActionInstruction launcherCallback;
    public final Uri uri;

    public StartupIntentTask(long timestamp, Intent intent, Uri uri, MultiActionInstruction launcherCallback, CommunityMainActivity activity, String tag) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.tag = tag;
        this.intent = intent;
        this.launcherCallback = launcherCallback;
        this.uri = uri;
    }

    @Override
    public final void run() {
        boolean z = CommunityMainActivity.discoverTabRequested;
        CommunityMainActivity activity = this.activity;
        activity.selectDiscoverGameFragment();
        activity.startCountDownTask(activity.discoverFragment, this.timestamp, this.tag);
        // Unlike the fragment selection, only the intent's action is used here.
        activity.scheduleLauncherAction(this.intent.getAction(), this.launcherCallback, this.uri);
    }
}
