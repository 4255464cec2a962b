/*
 * Handles a heartbeat response. A null body is logged and rescheduled, the same as a failure.
 * Otherwise it adopts the server's interval and the request time. When no time is left it fails
 * every boost manager; otherwise it schedules the next heartbeat. It then stores the remaining
 * time and passes it to each listener.
 */
package com.brilatia.vpn.report

import com.brilatia.vpn.ConnectFailureReason
import com.brilatia.vpn.SolteZoManager
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.GameBoostHeartBeatRsp
import components.NetResponse

class HeartBeatSuccessHandler(val requestTime: Long) :
    Function1<NetResponse<Any>, Unit> {
    override fun invoke(response: NetResponse<Any>) {
        val rsp = response.body as GameBoostHeartBeatRsp?
        val log = BoostHeartBeatManager.logger
        if (rsp == null) {
            log.info("report failed, code=${response.code}, msg=${response.message}")
            BoostHeartBeatManager.scheduleHeartBeat()
            return
        }
        // 使用后端返回的 间隔时间（s
        BoostHeartBeatManager.heartBeatInterval = rsp.heartBeatInterval * 1000
        BoostHeartBeatManager.lastHeartBeatTime = requestTime
        // 若失败直接使用原先的时间再调，若成功则调度下一次
        log.info("left_time: ${rsp.leftTime}")

        // 若没有剩余时间
        if (rsp.leftTime <= 0L) {
            // Iterates a snapshot, so the managers map can change while failures are notified, and
            // no further heartbeat is scheduled on this branch.
            for ((id, manager) in SolteZoManager.managers.toMap()) {
                manager.notifyFailure(ConnectFailureReason.NoValidTime)
            }
        } else {
            BoostHeartBeatManager.scheduleHeartBeat()
        }
        val leftTime = rsp.leftTime
        BoostHeartBeatManager.leftTime = leftTime
        BoostHeartBeatManager.listeners.forEach {
            it.invoke(leftTime)
        }
    }
}
