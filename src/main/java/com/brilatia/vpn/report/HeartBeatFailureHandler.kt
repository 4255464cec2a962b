/*
 * On a failed heartbeat request, logs the code and message, then reschedules with the interval
 * unchanged.
 */
package com.brilatia.vpn.report

class HeartBeatFailureHandler : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        BoostHeartBeatManager.logger.info("report game boost heartbeat failed: code=${code}, msg=${message}")
        BoostHeartBeatManager.scheduleHeartBeat()
    }
}
