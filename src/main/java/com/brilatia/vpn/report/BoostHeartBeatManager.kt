/*
 * Holds the state shared by the heartbeat classes: the interval, the last acknowledged send time,
 * the tracked package names, the remaining time and the listeners. scheduleHeartBeat posts the one
 * shared task on the handler after the current interval.
 */
package com.brilatia.vpn.report

import android.os.Handler
import com.brilatia.vpn.GameInfo
import logging.Logger2
import app.handler.MainHandler

object BoostHeartBeatManager {

    var gameInfo: GameInfo? = null

    var lastHeartBeatTime = System.currentTimeMillis()
    var heartBeatInterval = 1000 * 5L

    val handler: Handler = MainHandler.getHandler(MainHandler.ThreadType.DefaultHandler)
    val logger = Logger2("SolteZoTimerManagerLog|SolteZoLog")

    val heartBeatTask = BoostHeartBeatTask()

    val packageNames = HashSet<String>()
    val listeners = ArrayList<Function1<Long, Unit>>()

    var leftTime: Long = 1

    fun scheduleHeartBeat() {
        if (packageNames.isNotEmpty()) {
            // Removing first keeps at most one heartbeat pending, and with no tracked packages
            // nothing is posted, so the cycle stops.
            handler.removeCallbacks(heartBeatTask)
            handler.postDelayed(heartBeatTask, heartBeatInterval)
        }
    }

}
