/*
 * Keeps a process-wide cache of Me-page ad cards and starts the get_me_rcm request that fills it.
 * fetchAds returns early while the cache is fresh. Otherwise it claims isLoading and a new
 * requestId under the object's lock. AdCardResultHandler and AdRequestErrorHandler later release
 * isLoading, and only the handler holding the latest requestId writes cachedAds, cacheTime and
 * retryCount.
 */
package com.brilatia.aegon.main.mainfragment

import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardRequest
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo
import logging.Logger2

/**
 * Me 页面广告拉取与缓存管理器 (单例).
 */
object MePageAdManager {

    val log = Logger2("MePageAdManager")

    var cachedAds: ArrayList<AppCardData>? = null

    var cacheTime: Long = 0L
    var retryCount: Int = 0
    var isLoading: Boolean = false

    var requestId: Int = 0

    /**
     * 拉取广告; 缓存 30 分钟内有效且重试少于 3 次时直接使用缓存
     */
    fun fetchAds() {
        val ads = cachedAds
        // For example, 1,700,000 ms after cacheTime, with a non-empty list and retryCount 0,
        // nothing is requested. At 1,800,001 ms, or with an empty or null list, a new request
        // starts.
        if (System.currentTimeMillis() - cacheTime <= 1800000L &&
            retryCount < 3 &&
            ads != null && ads.isNotEmpty()
        ) {
            // 缓存有效
            return
        }

        val currentRequestId = synchronized(this) {
            if (isLoading) {
                // 防重入: 已有请求在进行, 本次跳过
                return
            }
            isLoading = true
            // The incremented id is passed to the result handler, so responses to any earlier
            // request still in flight are ignored.
            ++requestId
        }

        // 获取广告
        val builder = CommonCardRequest()
        val pageSdkAdInfo = PageSdkAdInfo()
        pageSdkAdInfo.moduleAds?.firstOrNull()?.ads?.size
        builder.sdkAds = pageSdkAdInfo
        val request = EventCardFactory.createEventBuilder("get_me_rcm", "command")
        request.tag = "get_me_rcm"
        request.body = builder

        request.onResponse(CommonCardData::class.java, AdCardResultHandler(currentRequestId))
        request.onFailure(AdRequestErrorHandler())
        request.execute()
    }
}
