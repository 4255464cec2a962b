/*
 * Tracks which other process last reported status 1 on action_app_in_out broadcasts. The single
 * instance lives in SingletonHolder, and its constructor registers CurrentProcessReceiver on the
 * application context. Accepted broadcasts update foregroundPid and remoteStatus, then post a
 * StatusNotifyTask to the main thread.
 */
package com.tencent.qqlive.module.videoreport.appstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import app.concurrent.ThreadUtils;
import app.callback.CallbackList;
import com.brilatia.aegon.pages.DispatchRunnable;
import com.community.application.CommunityApplicationLike;
import status.StatusNotifyTask;

public final class AppStatusManager {
    public int status = 2;
    public int remoteStatus = 2;
    /**
     * -1 means no other process has been adopted yet.
     */
    public int foregroundPid = -1;
    public final CallbackList<AppStatusListener> listeners = new CallbackList<>();

    /**
     * The JVM creates INSTANCE on first use of this holder class, so receiver registration happens
     * then, once per process.
     */
    public static final class SingletonHolder {
        public static final AppStatusManager INSTANCE = new AppStatusManager();
    }

    public final class AllProcessReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            AppStatusManager appStatusManager = AppStatusManager.this;
            // Null intents and broadcasts sent by this process are dropped; others schedule a
            // DispatchRunnable on the main handler after 200 ms.
            if (intent == null || intent.getIntExtra("app_process_id", -1) == Process.myPid()) {
                return;
            }
            DispatchRunnable task = new DispatchRunnable(appStatusManager, 1);
            ThreadUtils.mainHandler.postDelayed(task, 200L);
        }
    }

    public final class CurrentProcessReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            AppStatusManager appStatusManager = AppStatusManager.this;
            int intExtra = intent.getIntExtra("app_status", 2);
            int processId = intent.getIntExtra("app_process_id", -1);
            if (processId == Process.myPid()) {
                return;
            }
            // Example: with foregroundPid -1 and remoteStatus 2, pid 1234 sending status 1 is
            // adopted and notified; afterwards any status from 1234 is recorded, while another pid
            // sending 1 is ignored until remoteStatus moves away from 1.
            if (appStatusManager.foregroundPid == processId) {
                appStatusManager.remoteStatus = intExtra;
                ThreadUtils.postToMain(new StatusNotifyTask(appStatusManager, 2));
            } else if (intExtra != 1 || appStatusManager.remoteStatus == intExtra) {
            } else {
                appStatusManager.foregroundPid = processId;
                appStatusManager.remoteStatus = intExtra;
                ThreadUtils.postToMain(new StatusNotifyTask(appStatusManager, 2));
            }
        }
    }

    public AppStatusManager() {
        new AllProcessReceiver();
        CommunityApplicationLike.Companion.getContext().registerReceiver(new CurrentProcessReceiver(), new IntentFilter("action_app_in_out"));
    }
}
