/*
 * When a charger is connected, dispatches a TopOnService event with code 1003 and triggers the
 * auto-download package check. Any other action is only logged.
 */
package com.brilatia.aegon.event.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import app.event.EventDispatcher
import app.topon.plugin.TopOnService
import logging.LoggerFactory

class PowerConnectionReceiver : BroadcastReceiver() {
    private val logger = LoggerFactory.getLogger("PopUps|PopUpViewManager")
    override fun onReceive(context: Context?, intent: Intent?) {
        logger.info("收到Intent Action通知： ${intent?.action}")
        when (intent?.action) {
            Intent.ACTION_POWER_CONNECTED -> { // 充电
                EventDispatcher.getInstance().dispatch(TopOnService("1003"))
                // Stamps lastCheckTime with the current time in milliseconds before
                // getAutoDownloadPackages is called.
                PreRegisterAutoDownloadUtil.lastCheckTime = System.currentTimeMillis()
                PreRegisterAutoDownloadUtil.getAutoDownloadPackages().joinToString()
            }
            else -> {}
        }
    }
}
