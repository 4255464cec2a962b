package com.brilatia.aegon.app.client;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.brilatia.aegon.main.activity.RecommendStatusListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Random;

import app.view.tasks.DialogCheckTask;

/**
 * type 0 starts the client config update from a Firebase token. type 1 hands the Intent on. Every
 * other type schedules a dialog check.
 */
public final class DelayedStartTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object extra;

    public DelayedStartTask(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ClientConfigManager clientConfigManager = (ClientConfigManager) this.target;
                clientConfigManager.getClass();
                RecommendStatusListener listener = (RecommendStatusListener) ((ClientConfigManager.ResultCallback) this.extra);
                // Both outcomes end in updateClientConfigAsync. On failure the token passed is an
                // empty string, so the config update still runs.
                FirebaseMessaging.c().e().addOnSuccessListener(new FirebaseTokenSuccessListener(clientConfigManager, listener))
                        .addOnFailureListener(new FirebaseTokenFailureListener(clientConfigManager, listener));
                break;
            case 1:
                com.google.firebase.messaging.n_2 messaging = (com.google.firebase.messaging.n_2) this.target;
                messaging.getClass();
                com.google.firebase.messaging.n_2.a((Intent) this.extra);
                break;
            default:
                Handler handler;
                ((ProfileInstallerInitializer) this.target).getClass();
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = ProfileInstallerInitializer.b_2.a(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so the jitter is 0 to 999 ms. The total delay is 5000
                // to 5999 ms.
                int extraDelay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new DialogCheckTask((Context) this.extra, 1), extraDelay + 5000);
                break;
        }
    }
}
