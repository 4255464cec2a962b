/*
 * Receives connectivity and Wi-Fi broadcasts and writes each action to the log; the when block
 * gives no action any further work.
 */
package com.brilatia.aegon.event.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import logging.LoggerFactory

class NetworkConnectionReceiver : BroadcastReceiver() {
    /**
     * Uses the same logger name as the other receivers in this package, so their entries appear
     * together.
     */
    private val logger = LoggerFactory.getLogger("PopUps|PopUpViewManager")
    override fun onReceive(context: Context?, intent: Intent?) {
        logger.info("收到Intent Action通知： ${intent?.action}")
        // Both network actions are only logged
        when (intent?.action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
            }
            WifiManager.WIFI_STATE_CHANGED_ACTION->{
            }
            else -> {}
        }
    }
}
