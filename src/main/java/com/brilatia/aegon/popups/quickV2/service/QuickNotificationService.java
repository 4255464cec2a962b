/*
 * A started-only service: every lifecycle callback defers to BaseService except binding, where
 * onBind returns null so no client can bind to it.
 */
package com.brilatia.aegon.popups.quickV2.service;

import android.content.Intent;
import android.os.IBinder;

import com.brilatia.aegon.main.base.BaseService;

import logging.Logger2;

public class QuickNotificationService extends BaseService {
    /**
     * Log tag combines the feature name and the class name, separated by a pipe.
     */
    public final Logger2 logger = new Logger2("QuickNotificationV2|QuickNotificationService");

    public QuickNotificationService() {
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
