/*
 * Turns the battery returning to an okay level into a TopOnService event with code 1002. Every
 * received action, matched or not, is logged first.
 */
package com.brilatia.aegon.event.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.event.EventDispatcher
import app.topon.plugin.TopOnService
import logging.LoggerFactory

class BatteryLevelReceiver : BroadcastReceiver() {
    private val logger = LoggerFactory.getLogger("PopUps|PopUpViewManager")
    override fun onReceive(context: Context?, intent: Intent?) {
        logger.info("收到Intent Action通知： ${intent?.action}")
        when (intent?.action) {
            Intent.ACTION_BATTERY_OKAY ->{ // 电池电量恢复到正常
                EventDispatcher.getInstance().dispatch(TopOnService("1002"))
            }
        }
    }
}
