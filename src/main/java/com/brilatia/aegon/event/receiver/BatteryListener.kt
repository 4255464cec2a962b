/*
 * Wraps a receiver that maps power and battery broadcasts to TopOnService events. Power connected
 * dispatches code 1003 and battery okay dispatches 1002, the same codes PowerConnectionReceiver
 * and BatteryLevelReceiver send. Battery changed, battery low and power disconnected are matched
 * but do nothing.
 */
package com.brilatia.aegon.event.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.event.EventDispatcher
import app.topon.plugin.TopOnService

class BatteryListener {

    class BatteryBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {

                Intent.ACTION_BATTERY_CHANGED -> {
                }
                Intent.ACTION_BATTERY_LOW -> {
                }
                Intent.ACTION_POWER_CONNECTED -> {
                    EventDispatcher.getInstance().dispatch(TopOnService("1003"))
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                }
                Intent.ACTION_BATTERY_OKAY -> { // 电池电量恢复到正常
                    EventDispatcher.getInstance().dispatch(TopOnService("1002"))
                }
            }
        }
    }
}
