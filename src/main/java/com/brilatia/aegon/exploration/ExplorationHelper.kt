/*
 * Wraps four client commands (submitting chosen labels, pulling all labels, the queue entrance and
 * "you may also like") as suspending calls. Each one builds an event, registers response and
 * failure handlers, executes it, and suspends until a handler resumes the coroutine. Failures come
 * back as null rather than as exceptions. It also stores the interest-choice JSON in the private
 * "exploration" preferences file. fetchInterestLabels reduces the queue-games card data to one
 * CardData per element.
 */
package com.brilatia.aegon.exploration

import android.content.Context
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.network.ApiReqUtils
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.PullAllLabelsRsp
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.PullQueueEntranceRsp
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.YouMayAlsoLikeRsp
import app.explore.ExplorationCategoryData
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
    /**
     * Starts true and lives as long as the process, since the object is a singleton.
     */
    var likeEnabled = true

    /**
     * Null until some caller assigns it.
     */
    var pullQueueEntrance: PullQueueEntranceRsp? = null

    /**
     * 提交选择的兴趣标签
     * @param ids 兴趣标签
     */
    suspend fun selectQueueLabels(ids: Array<String>): SelectLabelsRsp? = suspendCancellableCoroutine { cont ->
        val body = SelectLabelsReq().apply {
            labels = ids
        }
        // The event name and the command share the same string, and both handlers are registered
        // before execute() sends the request.
        EventCardFactory.createEventBuilder("select_queue_labels", "command")
            .apply {
                command = "select_queue_labels"
                this.body = body
                // The cast is to a nullable type, so a missing body resumes the caller with null,
                // the same as a failure.
                onResponse(SelectLabelsRsp::class.java) {
                    val rsp = it.body as SelectLabelsRsp?
                    logger.d { "selectQueueLabels success rsp: $rsp" }
                    // Skips the resume once the caller was cancelled or the continuation already
                    // resumed, since a second resume would throw.
                    if (cont.isActive) {
                        cont.resume(rsp)
                    }
                }

                // The code and message only reach the log; the caller just receives null.
                onFailure { code, message ->
                    logger.d { "selectQueueLabels onFailure $code , $message" }
                    if (cont.isActive) {
                        cont.resume(null)
                    }
                }
            }
            .execute()
    }

    /**
     * 拉取全部兴趣标签: the labels with their selected flags; null when the request fails.
     */
    suspend fun pullAllLabels(): List<ExplorationCategoryData>? = suspendCancellableCoroutine { cont ->
        EventCardFactory.createEventBuilder("pull_all_labels", "command")
            .apply {
                command = "pull_all_labels"
                // Both handler objects receive the same continuation, so whichever one fires ends
                // the suspension.
                onResponse(PullAllLabelsRsp::class.java, PullAllLabelsCallback(cont))
                onFailure(PullAllLabelsErrorCallback(cont))
            }
            .execute()
    }

    /**
     * 拉取探索入口 (kept in pullQueueEntrance by the callback); null when the request fails.
     */
    suspend fun getPullQueueEntrance(): PullQueueEntranceRsp? = suspendCancellableCoroutine { cont ->
        EventCardFactory.createEventBuilder("pull_queue_entrance", "command")
            .apply {
                command = "pull_queue_entrance"
                onResponse(PullQueueEntranceRsp::class.java, PullQueueEntranceCallback(cont))
                onFailure(PullQueueEntranceErrorCallback(cont))
            }
            .execute()
    }

    /**
     * 拉取"猜你喜欢" (the finish page's app cards); null when the request fails.
     */
    suspend fun getYouMayAlsoLike(): YouMayAlsoLikeRsp? = suspendCancellableCoroutine { cont ->
        EventCardFactory.createEventBuilder("you_may_also_like", "command")
            .apply {
                command = "you_may_also_like"
                onResponse(YouMayAlsoLikeRsp::class.java, YouMayAlsoLikeCallback(cont))
                onFailure(YouMayAlsoLikeErrorCallback(cont))
            }
            .execute()
    }

    /**
     * The interest choice saved by saveInterestsJson ("" while none was saved).
     */
    fun getSelectFilterJson(): String {
        // Same file name, key and private mode as saveInterestsJson, so this reads back exactly
        // what that method wrote.
        val sp = CommunityApplicationLike.getApplication().getSharedPreferences("exploration", Context.MODE_PRIVATE)
        // A missing key yields the "" default, and the elvis operator also turns any null into "",
        // so callers never get null.
        return sp.getString("exploration_interests_json", "") ?: ""
    }

    /**
     * 保存兴趣选择的 json
     */
    fun saveInterestsJson(json: String) {
        val sp = CommunityApplicationLike.getApplication().getSharedPreferences("exploration", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("exploration_interests_json", json)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getSelectFilterJson already sees the new value.
        editor.apply()
    }

    /**
     * 拉取兴趣标签：请求失败或解析异常时返回空列表，无数据时返回 null
     */
    suspend fun fetchInterestLabels(): ArrayList<CardData>? {
        val needLabels: CommonCardData
        try {
            // A null response means no data and returns null, while a thrown request error returns
            // an empty list, so callers can tell the two cases apart.
            needLabels = ApiReqUtils.pullQueueGames() ?: return null
        } catch (e: Exception) {
            return arrayListOf()
        }
        try {
            val dataArray = needLabels.data
            if (dataArray != null) {
                // The capacity is preset to the element count, since exactly one card is added per
                // element.
                val arrayList = ArrayList<CardData>(dataArray.size)
                for (appElement in dataArray) {
                    // Only the first card of each element is kept. An element with empty data
                    // throws, and the whole result becomes an empty list.
                    arrayList.add(appElement.data[0])
                }
                return arrayList
            }
            // A response whose data array is null is treated like a null response.
            return null
        } catch (e: Exception) {
            // Any error while mapping drops every card gathered so far rather than returning a
            // partial list.
            return arrayListOf()
        }
    }

}
