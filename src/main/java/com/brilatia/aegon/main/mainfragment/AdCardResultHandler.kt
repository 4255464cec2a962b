/*
 * Handles a successful Me-page ad response. It ignores responses from superseded requests and
 * clears the loading flag. It then converts each card item into AppCardData and stores the list in
 * MePageAdManager's cache, but only when the first card holds apps.
 */
package com.brilatia.aegon.main.mainfragment

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.google.android.gms.measurement.internal.FirebaseLog
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import components.NetResponse

class AdCardResultHandler(val requestCounter: Int) : (NetResponse<Any>) -> Unit {

    override fun invoke(response: NetResponse<Any>) {
        // 判断是否是最新请求
        synchronized(MePageAdManager) {
            // Checked under the manager's lock against requestId, which fetchAds increments. For
            // example, if the response for request 2 arrives after request 3 started, it returns
            // here and leaves isLoading true for request 3.
            if (requestCounter != MePageAdManager.requestId) {
                return
            }
            MePageAdManager.isLoading = false
        }

        val data = response.body as CommonCardData?
        if (data == null) {
            MePageAdManager.log.info("data==null")
            return
        }
        val cardItems = data.data
        if (cardItems.isNullOrEmpty()) {
            MePageAdManager.log.info("ad data is empty")
            return
        }
        val appCardDataList = ArrayList<AppCardData>(cardItems.size)
        for (item in cardItems) {
            // A card with no config gets an empty module name for its event parameters.
            val moduleName = item.appCardConfig?.moduleName ?: ""
            val eventParams = FirebaseLog.buildExtraMap(moduleName)
            val appCardData = AppCardData.fromNewCommonCardItem(item, eventParams)
            appCardDataList.add(appCardData)
        }
        val firstAd = appCardDataList.firstOrNull()
        val firstApps = firstAd?.data as Collection<*>?
        if (firstApps.isNullOrEmpty()) {
            MePageAdManager.log.info("app is empty")
            MePageAdManager.cachedAds = null
            return
        }

        // 成功获取广告，更新缓存
        MePageAdManager.cachedAds = appCardDataList
        MePageAdManager.log.info("get ads succeed, cardCount=${appCardDataList.size}")
        MePageAdManager.cacheTime = System.currentTimeMillis()
        // With retryCount back at 0 and cacheTime set, fetchAds reuses this list for the next 30
        // minutes.
        MePageAdManager.retryCount = 0
    }
}
