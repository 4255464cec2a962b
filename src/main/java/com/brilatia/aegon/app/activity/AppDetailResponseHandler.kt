/*
 * Handles the network response for the app detail page and hands its results to a thread waiting
 * on a CountDownLatch. It reports the request cost, then either records a server error or stores
 * the response on the activity and fills the caller's one-slot arrays. The detail and CMS lists
 * are converted through JSON into their proto types. It always writes a fallback error when
 * nothing usable arrived, then counts down the latch, so the waiter reads errorInfo, appDetails
 * and cmsLists only after every write is done.
 */
package com.brilatia.aegon.app.activity

import android.text.TextUtils
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.statistics.datong.DatongButtonUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import app.log.LogUtils
import components.NetResponse
import app.report.event.UnitedTechEventReporter
import strings.StringConcat
import java.util.concurrent.CountDownLatch

/**
 * Implements a function type, so an instance can be passed directly as the response callback; the
 * arrays are owned by the caller and act as out-parameters.
 */
class AppDetailResponseHandler(
    private val activity: AppDetailActivity,
    private val startTime: Long,
    private val errorInfo: Array<String?>,
    // Accepted for the caller's signature; not used here.
    results: LinkedHashMap<*, *>,
    private val appDetails: Array<AppDetailInfoProtos.AppDetailInfo?>,
    private val cmsLists: Array<Array<CmsResponseProtos.CmsList>?>,
    private val latch: CountDownLatch,
) : (NetResponse<Any>) -> Unit {

    override fun invoke(response: NetResponse<Any>) {
        val appDetailActivity = activity
        // The nullable cast lets a missing body pass through as null, but a body of another type
        // throws ClassCastException.
        val responseBody = response.body as GetAppDetailV1Rsp?

        UnitedTechEventReporter.reportPageRequestCost(
            3,
            0,
            StringBuilder().append(response.code).append("").toString(),
            startTime
        )

        // A failed response skips all parsing and falls through to the fallback error at the end.
        if (response.isSuccessful) {
            if (responseBody != null) {
                // Retcode 1001 records the code and the server message and skips parsing; because
                // errorInfo[0] is then set, the fallback below leaves this error in place.
                if (responseBody.retcode == 1001) {
                    errorInfo[0] = 1001.toString()
                    errorInfo[1] = responseBody.errmsg
                } else {
                    // Stored before the recommend id is derived, because the fallback below reads
                    // expIds back from the activity's appDetailRsp.
                    appDetailActivity.appDetailRsp = responseBody

                    // Used as is when the server sent a non-empty id; otherwise it is rebuilt
                    // below.
                    var recommendId: String? = responseBody.recommendId
                    val requestInfo = appDetailActivity.searchParams
                    val sourceRecommendId: String? = requestInfo.sourceRecommendId

                    // Fall back to the source recommend id combined with the experiment ids
                    if (TextUtils.isEmpty(recommendId)) {
                        LogUtils.logDebug("AppDetailActivityLog", StringConcat.concat("原始的: ", sourceRecommendId))
                        LogUtils.logDebug("AppDetailActivityLog", "打印原始的: ${DatongButtonUtils.describeId(sourceRecommendId)}")

                        val appDetailRsp = appDetailActivity.appDetailRsp
                        val expIds = appDetailRsp?.expIds

                        // When the activity's appDetailRsp is null, expIds is null and is passed
                        // through as null.
                        recommendId = DatongButtonUtils.buildRecommendId(sourceRecommendId, expIds)

                        LogUtils.logDebug("AppDetailActivityLog", StringConcat.concat("修改之后的: ", recommendId))
                        LogUtils.logDebug("AppDetailActivityLog", "打印修改之后的: ${DatongButtonUtils.describeId(recommendId)}")
                    }

                    // Set in both cases, holding either the server's id or the rebuilt one.
                    appDetailActivity.referrer = recommendId
                    appDetailActivity.sessionIndex = responseBody.adSource
                    appDetailActivity.onlineAdInfo = responseBody.onlineAdInfo

                    val cmsResponse = responseBody.cmsResponse
                    val appDetail = responseBody.appDetail
                    val microApp = responseBody.microAppDetail
                    appDetailActivity.pageTitle = responseBody.microPopupMsg

                    // Without a detail, appDetails[0] keeps its previous value, and the check near
                    // the end then reports a generic error.
                    if (appDetail != null) {
                        val gson = JsonUtils.getGson()
                        val tempJson = JsonUtils.toJsonSafely(gson, appDetail)
                        val gson2 = JsonUtils.getGson()
                        appDetails[0] = JsonUtils.fromJsonSafely(gson2, tempJson, AppDetailInfoProtos.AppDetailInfo::class.java)
                    }

                    if (microApp != null) {
                        val gson = JsonUtils.getGson()
                        val tempJson = JsonUtils.toJsonSafely(gson, microApp)
                        val gson2 = JsonUtils.getGson()
                        // The micro-app detail goes to the activity's cache, not the appDetails
                        // slot, so it does not prevent the fallback error.
                        appDetailActivity.cachedAppDetailInfo = JsonUtils.fromJsonSafely(gson2, tempJson, AppDetailInfoProtos.AppDetailInfo::class.java)
                    }

                    // A null or empty CMS list leaves cmsLists[0] as the caller set it.
                    if (cmsResponse != null && cmsResponse.cmsList != null && cmsResponse.cmsList.isNotEmpty()) {
                        val gson = JsonUtils.getGson()
                        val tempJson = JsonUtils.toJsonSafely(gson, cmsResponse.cmsList)
                        val gson2 = JsonUtils.getGson()
                        val cmsListArray = JsonUtils.fromJsonSafely(gson2, tempJson, Array<CmsResponseProtos.CmsList>::class.java)

                        // A null or empty result from the JSON conversion is not stored.
                        if (!cmsListArray.isNullOrEmpty()) {
                            cmsLists[0] = cmsListArray
                        }
                    }
                }
            }
        }

        // Example: a successful response whose body has no appDetail, or a failed response, ends
        // here with errorInfo = ["-1", "error"]; a 1001 error already filled errorInfo[0] and is
        // kept.
        if (appDetails[0] == null && errorInfo[0] == null && errorInfo[1] == null) {
            errorInfo[0] = "-1"
            errorInfo[1] = "error"
        }

        // Copies the CMS lists to the activity whenever the slot is filled, including on the error
        // paths.
        if (cmsLists[0] != null) {
            appDetailActivity.cmsLists = cmsLists[0]!!
        }

        // Runs last, so the waiting thread sees every slot written above.
        latch.countDown()
    }
}
