package com.community.main.me

import androidx.lifecycle.MutableLiveData
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetPointReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetPointRsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2

object MyScore {
    private val logger = Logger2("MyScore")

    val scoreLiveData = MutableLiveData<ScoreInfo>()

    fun fetchNewScore() {
        // Each call launches its own IO coroutine in a scope not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val request = GetPointReq()
            val result = SuspendRequestUtils.requestCommand("acommunity_get_point", GetPointRsp::class.java, request)
            val data = result.data
            if (data != null) {
                scoreLiveData.i(data.run {
                    ScoreInfo(availablePoint, toExpirePoint, toExpireTimestamp)
                })
            } else {
                logger.e("fetchNewScore failed, code=${result.code}, msg=${result.message}")
            }
        }
    }

    /**
     * Built from availablePoint, toExpirePoint and toExpireTimestamp, in that order.
     */
    data class ScoreInfo(
        val available: Int,
        val toExpire: Int,
        val toExpireTime: Long
    )
}
