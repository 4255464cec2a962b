// Stand-in for Tencent assistant alive (keep-alive SDK), which no registry serves: a plain
// started service that asks to be restarted; it keeps nothing else alive.
package com.tencent.assistant.alive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AliveService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
