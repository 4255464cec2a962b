/*
 * Responds to broadcasts by setting DynamicConfigManager's source to a network-change tag, but
 * only from the second broadcast on and only when an active network is available and connected.
 */
package com.dallevex.mtp.dynamicconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import appcore.EventChain;
import appcore.Globals;


class NetBroadcastReceiver extends BroadcastReceiver {
    public boolean receivedOnce;

    public NetBroadcastReceiver() {
        super();
        this.receivedOnce = false;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The first broadcast after construction is swallowed; it only flips this flag.
        if(!this.receivedOnce) {
            this.receivedOnce = true;
            return;
        }

        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return;
            }
            if (!activeNetworkInfo.isConnected()) {
                return;
            }
        } catch (Exception e) {
            // Any failure during the lookup, such as a null service, skips the update.
            e.printStackTrace();
            return;
        }
        EventChain eventChain = Globals.eventChain;
        DynamicConfigManager.getInstance().setSource("dynamicsdk netchange");
    }
}
