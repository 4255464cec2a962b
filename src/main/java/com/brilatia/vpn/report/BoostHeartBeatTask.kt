/*
 * Runs one heartbeat. It works out the seconds since the last acknowledged heartbeat and reports a
 * BoostHeartBeat tracker event when a game is set. It then sends a heartbeat request carrying
 * every tracked package name. This task never reschedules itself: the success and failure handlers
 * attached here do that, and the success handler gets the send time.
 */
package com.brilatia.vpn.report

import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.vpn.SimpleGameInfo
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.GameBoostHeartBeatReq
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.GameBoostHeartBeatRsp
import util.SizeUtils

class BoostHeartBeatTask : Runnable {

    override fun run() {
        // lastHeartBeatTime only moves forward on a successful response, so after failures this
        // count also covers the missed intervals.
        val useTime = SizeUtils.roundToLong((System.currentTimeMillis() - BoostHeartBeatManager.lastHeartBeatTime) / 1000.0)

        val gameInfo = BoostHeartBeatManager.gameInfo
        if (gameInfo != null) {
            // 统一上报
            val reportMap = linkedMapOf<String, Any?>()
            reportMap.putAll(gameInfo.getReportMap())
            reportMap.putAll(
                SolteZoTechReport.buildReportParams(
                    SimpleGameInfo(gameInfo.getPackageName()), gameInfo
                )
            )
            // These are set after both merged maps, so they override any keys of the same name
            // from them.
            reportMap["sub_event_name"] = "BoostHeartBeat"
            reportMap["booster_type"] = gameInfo.getSolteZoType().string()
            z0_2.b("SolteZoTechReportLog", "reportBoosterHeartBeat, $reportMap")
            SolteZoTechReport.doReportSolteZoEvent(reportMap)
        }

        val req = GameBoostHeartBeatReq().apply {
            this.packageNames = BoostHeartBeatManager.packageNames.toTypedArray()
            this.useTime = useTime
        }
        // This is taken before sending, and the success handler stores it as lastHeartBeatTime, so
        // the time the request takes counts toward the next interval.
        val startTime = System.currentTimeMillis()
        val builder = EventCardFactory.createEventBuilder("acommunity_game_boost_heart_beat", "command")
        builder.tag = "acommunity_game_boost_heart_beat"
        builder.body = req
        builder.onResponse(GameBoostHeartBeatRsp::class.java, HeartBeatSuccessHandler(startTime))
        builder.onFailure(HeartBeatFailureHandler())
        builder.execute()
    }

}
