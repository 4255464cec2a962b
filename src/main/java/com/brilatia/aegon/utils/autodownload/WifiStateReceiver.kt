/*
 * Tracks from network broadcasts whether Wi-Fi is up: a disconnected network clears the flag and a
 * connected Wi-Fi network sets it.
 */
package com.brilatia.aegon.utils.autodownload

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

class WifiStateReceiver : BroadcastReceiver() {

    /**
     * Starts true, so Wi-Fi counts as up until a disconnect broadcast arrives.
     */
    private var wasWifiConnected = true

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        intent.getParcelableExtra<NetworkInfo>("networkInfo")?.let {
            if (it.state == NetworkInfo.State.DISCONNECTED) {
                wasWifiConnected = false
            } else if (it.state == NetworkInfo.State.CONNECTED && it.type == ConnectivityManager.TYPE_WIFI) {
                wasWifiConnected = true
            }
        }
    }

}
