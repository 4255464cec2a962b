package com.brilatia.aegon.exploration

import android.content.Context
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.network.ApiReqUtils
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.PullQueueEntranceRsp
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.SelectLabelsReq
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.SelectLabelsRsp
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import log.Logger2

/**
 * 探索页相关业务操作封装
 */
object ExplorationHelper {
    private val logger = Logger2("Exploration|ExplorationHelp")
    var likeEnabled = true

    var pullQueueEntrance: PullQueueEntranceRsp? = null

    /**
     * 提交选择的兴趣标签
     * @param ids 兴趣标签
     */
    suspend fun selectQueueLabels(ids: Array<String>): SelectLabelsRsp? = suspendCancellableCoroutine { cont ->
        val body = SelectLabelsReq().apply {
            labels = ids
        }
        EventCardFactory.createEventBuilder("select_queue_labels", "command")
            .apply {
                command = "select_queue_labels"
                this.body = body
                onResponse(SelectLabelsRsp::class.java) {
                    val rsp = it.body as SelectLabelsRsp?
                    logger.d { "selectQueueLabels success rsp: $rsp" }
                    // Resume only while still waiting, so a cancelled call or a second callback
                    // never resumes the continuation twice.
                    if (cont.isActive) {
                        cont.resume(rsp)
                    }
                }

                onFailure { code, message ->
                    logger.d { "selectQueueLabels onFailure $code , $message" }
                    if (cont.isActive) {
                        // Failure yields null, the same result as a missing response body, so
                        // callers cannot tell the two apart.
                        cont.resume(null)
                    }
                }
            }
            .execute()
    }

    /**
     * 保存兴趣选择的 json
     */
    fun saveInterestsJson(json: String) {
        val sp = CommunityApplicationLike.getApplication().getSharedPreferences("exploration", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("exploration_interests_json", json)
        // apply() writes in the background, so the value may not be on disk when this returns.
        editor.apply()
    }

    /**
     * 拉取兴趣标签：请求失败或解析异常时返回空列表，无数据时返回 null
     */
    suspend fun fetchInterestLabels(): ArrayList<CardData>? {
        val needLabels: CommonCardData
        try {
            needLabels = ApiReqUtils.pullQueueGames() ?: return null
        } catch (e: Exception) {
            // A failed request gives an empty list, unlike null, which means the response held no
            // data.
            return arrayListOf()
        }
        try {
            val dataArray = needLabels.data
            if (dataArray != null) {
                val arrayList = ArrayList<CardData>(dataArray.size)
                for (appElement in dataArray) {
                    // Only the first card of each element is kept. An element with empty data
                    // throws, and the whole result becomes an empty list.
                    arrayList.add(appElement.data[0])
                }
                return arrayList
            }
            return null
        } catch (e: Exception) {
            return arrayListOf()
        }
    }

}
