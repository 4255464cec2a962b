/*
 * Maps one ResponseBundle to the list of CMS items the page shows, and updates the fragment's
 * nextUrl and hasNextPage along the way. The bundle's fields are checked in a fixed order:
 * cardData, hisVersionRsp, queryRsp, userRsp, extraData, then wrapper. The first non-null field
 * decides the result, even when its flag turns that result into an empty list. Startup timing is
 * reported only when reportStartup is true and the fragment is the startup page.
 */
package com.brilatia.aegon.pages

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.cms.CmsCardConverter
import app.cms.CmsItemEntity
import app.cms.CmsListParser
import com.brilatia.aegon.app.newcard.omt.OmtManager
import com.brilatia.aegon.pages.other.ResponseBundle
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryAppVideoInfoRsp
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryTopicVideoInfoRsp
import io.reactivex.functions.Function
import app.globals.StartupEvent
import app.globals.StartupTimer

class CmsResultMapper(
    private val fragment: CMSFragment,
    private val reportStartup: Boolean,
    flags: Int,
) : Function<Any, Any> {

    /**
     * Converts a [ResponseBundle] into the list of CMS items and updates the fragment's paging state.
     */
    override fun apply(o: Any): Any {
        // The cast throws if the upstream emits anything other than a ResponseBundle.
        val responseBundle = o as ResponseBundle
        val wrapper = responseBundle.wrapper
        // Startup cost is reported only for the startup page, as the time elapsed since
        // CMSFragment.requestStartTime.
        if (reportStartup && fragment.isStartupPage) {
            StartupTimer.getInstance().recordEvent(StartupEvent.MAIN_ACTIVITY_GET_DATA)
            // Time elapsed since the shared request start; for example, a request started at 1000
            // ms and mapped at 1450 ms reports 450.
            val downloadCosTime = System.currentTimeMillis() - CMSFragment.requestStartTime
            val jsonObject = HashMap<String, Any>()
            jsonObject["download_cost_time"] = downloadCosTime
            DatongTracker.reportEvent("StartAppCost2", jsonObject)
        }
        val cardData = responseBundle.cardData
        if (cardData != null) {
            // Only a pending-load bundle updates paging and builds items; otherwise a non-null
            // cardData still ends the mapping with an empty list.
            if (responseBundle.pendingLoad) {
                fragment.nextUrl = cardData.nextUrl
                if (cardData.hasNextPage) {
                    fragment.hasNextPage = true
                    // When another page exists but the response gives no URL, nextUrl falls back
                    // to firstPageUrl, so in this branch nextUrl is never empty while hasNextPage
                    // is true.
                    if (TextUtils.isEmpty(fragment.nextUrl)) {
                        fragment.nextUrl = fragment.firstPageUrl
                    }
                } else {
                    fragment.hasNextPage = false
                }
                return CmsCardConverter.buildCmsItems(cardData.data, null, null, fragment.getPageScene())
                    .also { fragment.getPageScene() }
            }
            return ArrayList<CmsItemEntity>()
        }
        val hisVersionRsp = responseBundle.hisVersionRsp
        if (hisVersionRsp != null) {
            return if (responseBundle.pendingRetry) {
                CmsCardConverter.convertHistoricalVersionResponse(hisVersionRsp)
            } else ArrayList<CmsItemEntity>()
        }
        val queryRsp = responseBundle.queryRsp
        if (queryRsp != null) {
            if (responseBundle.isFinished) {
                val searchId = queryRsp.searchId
                var adCount = 0
                // Counts only cards whose data list holds exactly one entry that is not an ad;
                // cards with no data, several entries or an ad entry are skipped. For example,
                // data of [one non-ad], [two entries] and [one ad] gives 1.
                queryRsp.data?.data?.forEach { item ->
                    item.data?.let { data ->
                        if (data.isNotEmpty() && data.size <= 1 && !data[0].ad) {
                            adCount++
                        }
                    }
                }
                fragment.reportResultCount(adCount, searchId)
                // If queryRsp.data is null, the count is still reported, but paging is left
                // unchanged and an empty list is returned.
                queryRsp.data?.let { rspData ->
                    fragment.nextUrl = rspData.nextUrl
                    if (rspData.hasNextPage) {
                        fragment.hasNextPage = true
                        if (TextUtils.isEmpty(fragment.nextUrl)) {
                            fragment.nextUrl = fragment.firstPageUrl
                        }
                    } else {
                        fragment.hasNextPage = false
                    }
                    // On the search page, a finished query also flushes AppLogger, then clears and
                    // resets OmtManager before the items are built.
                    if (fragment.isSearchPage) {
                        AppLogger.flush()
                        OmtManager.getInstance().clearCache()
                        OmtManager.getInstance().reset()
                    }
                    return CmsCardConverter.buildCmsItems(rspData.data, searchId, queryRsp.expDatas, fragment.getPageScene())
                }
            }
            return ArrayList<CmsItemEntity>()
        }
        val userRsp = responseBundle.userRsp
        if (userRsp != null) {
            // The user-search result is converted only for cached bundles; the reported count is
            // the size of cmsList, or 0 when it is null, with an empty search id.
            return if (responseBundle.isCached) {
                fragment.reportResultCount(userRsp.cmsList?.size ?: 0, "")
                CmsCardConverter.convertSearchUserResponse(userRsp)
            } else ArrayList<CmsItemEntity>()
        }
        responseBundle.extraData?.let {
            when {
                // Video responses carry no next URL: if there is another page, nextUrl reuses
                // firstPageUrl, and on the last page it is cleared to an empty string.
                it is QueryTopicVideoInfoRsp -> {
                    fragment.hasNextPage = it.videos.hasNext
                    if (fragment.hasNextPage) {
                        fragment.nextUrl = fragment.firstPageUrl
                    } else {
                        fragment.nextUrl = ""
                    }
                    return CmsCardConverter.convertTopicVideoResponse(it)
                }

                it is QueryAppVideoInfoRsp -> {
                    fragment.hasNextPage = it.infos.hasNext
                    if (fragment.hasNextPage) {
                        fragment.nextUrl = fragment.firstPageUrl
                    } else {
                        fragment.nextUrl = ""
                    }
                    return CmsCardConverter.convertAppVideoResponse(it)
                }
            }
        }
        // The final case, a plain CMS response: nextUrl is taken straight from the response's
        // paging, with no firstPageUrl fallback and no change to hasNextPage.
        wrapper?.also { rspData ->
            val cmsResponse = rspData.payload.cmsResponse
            val responseSearchId = cmsResponse.searchId
            fragment.reportResultCount(cmsResponse.cmsList?.size ?: 0, responseSearchId)
            fragment.nextUrl = rspData.payload.cmsResponse.paging.nextUrl
            // The parse-data startup event is posted to the main looper only while the fragment has a
            // content view.
            if (fragment.contentView != null) {
                // The startup check is repeated inside the posted task, which runs on the main
                // looper.
                Handler(Looper.getMainLooper()).post { if (reportStartup && fragment.isStartupPage) StartupTimer.getInstance().recordEvent(StartupEvent.MAIN_ACTIVITY_PARSE_DATA) }
            }
            return CmsListParser.parseCmsList(rspData)
        }
        return ArrayList<CmsItemEntity>()
    }
}
