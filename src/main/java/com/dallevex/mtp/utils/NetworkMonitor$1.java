package com.dallevex.mtp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A BroadcastReceiver subclass overriding onReceive, the callback Android invokes with each
 * matching broadcast intent.
 */
class NetworkMonitor$1 extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        throw null;
    }
}
