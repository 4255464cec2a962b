/*
 * Turns a CMS page URL into a configured HTTP request and routes its outcome into an RxJava
 * emitter. requestCmsApi takes the last path segment of the root URL and matches it against a
 * fixed set of endpoint names, most of which are also gated by a flag from RequestConfigHolder.
 * For the matching endpoint it builds a RequestBuilder with a tag, a method string and query
 * values copied from the URL, then merges in the previous request URL's parameters. It then
 * registers response and failure handlers chosen by the same flags and executes the request.
 * reportSearchResult separately sends search tracking built from a URL, the current SearchActivity
 * keyword and the response's search id.
 */
package app.cms

import android.content.Context
import android.text.TextUtils
import app.ads.report.AdRequestReporter
import app.comment.SearchPresenter
import app.log.LogUtils
import popup.PopContentFormatter
import app.util2.GsonUtils
import com.brilatia.aegon.cms.activity.SearchActivity
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.network.RequestConfigHolder
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.HtmlStringUtils
import com.brilatia.aegon.web.jsbridge.JsDispatchFunction1
import com.brilatia.aegon.web.jsbridge.ApJsApiVersionDispatcher
import com.brilatia.aegon.web.jsbridge.ApJsApiVideoInfoDispatcher
import com.brilatia.aegon.web.jsbridge.JsDispatchFunction2
import com.brilatia.aegon.web.jsbridge.JsResponseDispatchFunction
import com.community.main.CommunityMessageHandler
import com.community.main.CommunityResponseHandler
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryAppVideoInfoRsp
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryTopicVideoInfoRsp
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.SearchQueryNewRsp
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.SearchUserRsp
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppHisVersionRsp
import components.HttpClient2
import garbage.DispatchAction
import io.reactivex.ObservableEmitter
import java.net.URLEncoder

object CmsApiRequestUtils {

    /**
     * Returns true once a request has been built and execute() called, and false when no endpoint
     * matched, in which case nothing is sent and the emitter is not touched. Results reach
     * observableEmitter only through the handlers registered near the end, never through the
     * return value. adapter is read only to count already loaded items, and oldReqUrl only
     * supplies extra body parameters.
     */
    @JvmStatic
    fun requestCmsApi(
        pageNo: Int,
        startTime: Long,
        context: Context,
        adapter: MultipleItemCMSAdapter?,
        observableEmitter: ObservableEmitter<Any>,
        cmsRootReqUrl: String,
        oldReqUrl: String?
    ): Boolean {
        LogUtils.logDebug("CmsApiRequestUtilsLog", "cmsRootReqUrl: $cmsRootReqUrl")
        LogUtils.logDebug("CmsApiRequestUtilsLog", "oldReqUrl    : $oldReqUrl")
        // Captured before the request is built and handed, as currentTime2 and its copies, to the
        // search-query handlers and the default CommonCardData handlers.
        val currentTime = System.currentTimeMillis()
        val path = HtmlStringUtils.getLastPathSegment2(cmsRootReqUrl)
        // cmsReqUrl is "cms/" plus the returned segment, so a segment "tops" gives "cms/tops"; the
        // checks below compare it exactly, so "cms/top" and "cms/tops" never match each other.
        val cmsReqUrl = String.format("cms/%s", path)
        val pageNum = pageNo
        val currentTime2 = currentTime
        // Most endpoint checks below also require a switch from this config; with the switch off
        // the endpoint does not match, and unless another check does, the method returns false.
        val requestConfig = RequestConfigHolder.getRequestConfig()
        // Each check tests equality against a different string, so at most one of these flags is
        // true, and the order of the if/else chain below does not change which branch runs. init,
        // custom_page and the path-based checks below that lack a config switch match by name
        // alone.
        val isCmsTops = TextUtils.equals("cms/tops", cmsReqUrl) && requestConfig.getMarketRank
        val isCmsTopic = TextUtils.equals("cms/topic", cmsReqUrl) && requestConfig.getTopics
        val isCmsTopDeveloperList = TextUtils.equals("cms/top_developer_list", cmsReqUrl) && requestConfig.getTopDeveloperList
        val isCmsAppDeveloper = TextUtils.equals("cms/app_developer", cmsReqUrl) && requestConfig.getAppDeveloper
        val isCmsTopicList = TextUtils.equals("cms/topic_list", cmsReqUrl) && requestConfig.getTopicList
        val isCmsTop = TextUtils.equals("cms/top", cmsReqUrl) && requestConfig.getTop
        val isCmsCategoryAll = TextUtils.equals("cms/category_all", cmsReqUrl) && requestConfig.getMarketCategory
        val isCmsAppCategory = TextUtils.equals("cms/app_category", cmsReqUrl) && requestConfig.getAppCategory
        // Compares the bare segment rather than cmsReqUrl, which gives the same result because
        // cmsReqUrl is just "cms/" plus path.
        val isCmsAppListAboutTag = TextUtils.equals("app_list_about_tag", path) && requestConfig.getAppListAboutTag
        val isCmsAppSimilar = TextUtils.equals("cms/app_similar", cmsReqUrl) && requestConfig.getAppSimilar
        val isCmsAppVersion = TextUtils.equals("cms/app_version", cmsReqUrl) && requestConfig.getAppHisVersion
        val isCmsInit = TextUtils.equals("cms/init", cmsReqUrl)
        val isCmsCustomPage = TextUtils.equals("cms/custom_page", cmsReqUrl)
        val isCmsSearchQuery = TextUtils.equals("cms/search_query", cmsReqUrl) && requestConfig.searchQuery
        val isCmsSearchUser = TextUtils.equals("cms/search_user", cmsReqUrl) && requestConfig.searchUser
        val isCmsTopicVideo = TextUtils.equals("topic_video", path)
        val isCmsGameVideo = TextUtils.equals("game_video", path)
        val isCmsOtherAlsoSearch = TextUtils.equals("other_also_search", path)
        // contentEquals on a String compares characters, giving the same outcome as the
        // TextUtils.equals calls beside it.
        val isCmsAppRecommend = "cms/app_recommend".contentEquals(cmsReqUrl) && requestConfig.getAppRecommend
        val isCmsSmartCard = TextUtils.equals("get_smart_card", path)
        val isCmsThirdTab = TextUtils.equals("get_third_tab", path)
        val isCmsModCard = TextUtils.equals("get_mod_card", path)
        val isCmsAcommunityGameVideo = TextUtils.equals("acommunity_game_video", path)
        // Stays null when no flag is true; the null check after the chain turns that into a false
        // return.
        var requestBuilder: HttpClient2.RequestBuilder? = null
        if (isCmsTops) {
            val param = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "country")
            val param2 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "category_id")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_market_rank"
            // The method name goes into baseUrl in these branches; only get_third_tab and
            // acommunity_game_video set "POST", and the app_recommend branch sets none.
            requestBuilder.baseUrl = "GET"
            // putParam takes the value first and the key second throughout this file, for example
            // putParam("5", "page_size").
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            // The market rank page uses 5 items per page, unlike the 10 used by the other paged
            // endpoints here.
            requestBuilder.putParam("5", "page_size")
            // country and category_id are forwarded together only when category_id is non-empty;
            // country itself is not checked, so it is sent with whatever the lookup returned.
            if (!TextUtils.isEmpty(param2)) {
                requestBuilder.putParam(param, "country")
                requestBuilder.putParam(param2, "category_id")
            }
        } else if (isCmsTopic) {
            var param2 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "topic_id")
            // Falls back to the "topic" query key when "topic_id" is empty, so a URL with only
            // topic=pre-register still sends topic_id=pre-register.
            if (TextUtils.isEmpty(param2)) {
                param2 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "topic")
            }

            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_topics"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
            requestBuilder.putParam(param2, "topic_id")
            // Only the pre-register topic forwards default_order and order from the URL; every
            // other topic sends just paging and topic_id.
            if (TextUtils.equals(param2, "pre-register")) {
                val param3 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "default_order")
                val param4 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "order")
                requestBuilder.putParam(param3, "default_order")
                requestBuilder.putParam(
                    param4,
                    "order"
                )
            }
        } else if (isCmsTopDeveloperList) {
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_top_developer_list"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
        } else if (isCmsAppDeveloper) {
            val param5 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "developer_id")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "acommunity_app_developer"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
            // developer_id is the one parameter in this chain that is URL-encoded before being
            // added, so a value "A B" is sent as "A+B".
            requestBuilder.putParam(URLEncoder.encode(param5), "developer_id")
        } else if (isCmsTopicList) {
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_topic_list"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
        } else if (isCmsTop) {
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_top"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
        } else if (isCmsCategoryAll) {
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_market_category"
            requestBuilder.baseUrl = "GET"
            // The full category list has no paging and sends only a fixed blank=1 parameter.
            requestBuilder.putParam("1", "blank")
        } else if (isCmsAppCategory) {
            val param = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "category_id")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "acommunity_app_category"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(param, "category_id")
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
        } else if (isCmsAppListAboutTag) {
            val param2 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "name")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "acommunity_app_list_about_tag"
            requestBuilder.baseUrl = "GET"
            // The URL's "name" parameter is sent under the key "tagName".
            requestBuilder.putParam(param2, "tagName")
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
        } else if (isCmsAppSimilar) {
            val param2 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "package_name")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "acommunity_app_similar"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(param2, "package_name")
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
        } else if (isCmsAppVersion) {
            val param2 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "package_name")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "acommunity_get_app_his_version"
            requestBuilder.baseUrl = "GET"
            // The history version request sends only package_name, with no page number or page
            // size.
            requestBuilder.putParam(param2, "package_name")
        } else if (isCmsInit) {
            // has_loading_count is 0 on page 1; on later pages it is the size of the adapter's
            // data, so page 3 with 20 loaded items sends 20. If adapter or its data is null, the
            // safe calls make pointNum null and null is passed as the value.
            var pointNum: Int? = 0
            if (pageNum != 1) {
                val param7 = adapter?.data
                pointNum = param7?.size
            }
            val pageSdkAdInfo = PageSdkAdInfo()
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_market_custom_new"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
            requestBuilder.putParam(pointNum, "has_loading_count")
            // cms 强化：存在广告数据时，通过 sdk_ads_str 告知 cms 端

            if (pageSdkAdInfo.moduleAds.isNotEmpty()) {
                // sdk_ads_str is added only when at least one entry in moduleAds has a non-empty
                // ads list; the info is turned into JSON and then URL-encoded.
                val hasAd: Boolean = pageSdkAdInfo.moduleAds.any { it.ads.isNotEmpty() }
                if (hasAd) {
                    requestBuilder.putParam(URLEncoder.encode(GsonUtils.toJson2(pageSdkAdInfo)), "sdk_ads_str")
                }
            }
            // Called in this branch whether or not sdk_ads_str was added, and before execute()
            // runs further down.
            AdRequestReporter.reportAdRequest(startTime, "", -1, pageNum, pageSdkAdInfo)
        } else if (isCmsCustomPage) {

            // Same loaded-item count rule as the init branch: 0 on page 1, otherwise the adapter's
            // data size or null.
            var pointNum: Int? = 0
            if (pageNum != 1) {
                val param7 = adapter?.data
                pointNum = param7?.size
            }
            val pageSdkAdInfo = PageSdkAdInfo()
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_homepage_custom_new"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(pageNum.toString(), "page_no")
            requestBuilder.putParam("10", "page_size")
            requestBuilder.putParam(pointNum, "has_loading_count")
            // cms 强化：存在广告数据时，通过 sdk_ads_str 告知 cms 端

            if (pageSdkAdInfo.moduleAds.isNotEmpty()) {
                val hasAd: Boolean = pageSdkAdInfo.moduleAds.any { it.ads.isNotEmpty() }
                if (hasAd) {
                    requestBuilder.putParam(URLEncoder.encode(GsonUtils.toJson2(pageSdkAdInfo)), "sdk_ads_str")
                }
            }
            AdRequestReporter.reportAdRequest(startTime, "", -1, pageNum, pageSdkAdInfo)
        } else if (isCmsSearchQuery) {
            // Search keys are renamed on the way out: search_input_key becomes searchInputKey,
            // search_type becomes searchType, and the page number goes out as "page" instead of
            // "page_no".
            val param8 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "hl")
            val param9 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "key")
            val param10 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "search_input_key")
            val param11 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "search_type")
            val param12 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "sug_pkgnames_str")
            val pageSdkAdInfo = PageSdkAdInfo()
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "acommunity_search_query"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(param8, "hl")
            requestBuilder.putParam(param9, "key")
            requestBuilder.putParam(param10, "searchInputKey")
            requestBuilder.putParam(param12, "sug_pkgnames_str")
            requestBuilder.putParam(param11, "searchType")
            requestBuilder.putParam(pageNum.toString(), "page")
            LogUtils.logDebug("CmsApiRequestUtilsLog", "sug_pkgnames_str: $param12 ")
            // cms 强化：存在广告数据时，通过 sdk_ads_str 告知 cms 端

            if (pageSdkAdInfo.moduleAds.isNotEmpty()) {
                val hasAd: Boolean = pageSdkAdInfo.moduleAds.any { it.ads.isNotEmpty() }
                if (hasAd) {
                    requestBuilder.putParam(URLEncoder.encode(GsonUtils.toJson2(pageSdkAdInfo)), "sdk_ads_str")
                }
            }
            // Same ad request report as the init and custom page branches, using this search page
            // number.
            AdRequestReporter.reportAdRequest(startTime, "", -1, pageNum, pageSdkAdInfo)
        } else if (isCmsSearchUser) {
            // User search sends search_input_key as "key" and search_type as "type", with no page
            // size.
            val param10 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "search_input_key")
            val param11 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "search_type")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "search_user"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(param10, "key")
            requestBuilder.putParam(param11, "type")
            requestBuilder.putParam(pageNum.toString(), "page")
        } else if (isCmsTopicVideo) {
            val param13 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "topic_id")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "topic_video"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(param13, "topic_id")
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
        } else if (isCmsGameVideo) {
            val param14 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "packageName")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "game_video"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(param14, "packageName")
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
        } else if (isCmsOtherAlsoSearch) {
            val param15 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "package_name")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "other_also_search"
            requestBuilder.baseUrl = "GET"
            // A fixed source value "more" tags this request, alongside the package name from the
            // URL.
            requestBuilder.putParam("more", "source")
            requestBuilder.putParam(param15, "package_name")
        } else if (isCmsAppRecommend) {
            val param15 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "package_name")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "acommunity_get_app_recommend"
            // Sends the URL's package_name and standard paging; no method string is assigned in
            // this branch.
            requestBuilder.putParam(param15, "package_name")
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam("10", "page_size")
        } else if (isCmsSmartCard) {
            val param15 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "package_name")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_smart_card"
            requestBuilder.baseUrl = "GET"
            // Same shape as other_also_search, but the fixed source is "smart_card".
            requestBuilder.putParam("smart_card", "source")
            requestBuilder.putParam(param15, "package_name")
        } else if (isCmsThirdTab) {
            // Loaded-item count is computed as in the init branch, and this endpoint is sent with
            // "POST".
            var pointNum: Int? = 0
            if (pageNum != 1) {
                val param7 = adapter?.data
                pointNum = param7?.size
            }
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_third_tab"
            requestBuilder.baseUrl = "POST"
            requestBuilder.putParam(pageNum.toString(), "page_no")
            requestBuilder.putParam("10", "page_size")
            requestBuilder.putParam(pointNum, "has_loading_count")
        } else if (isCmsModCard) {
            AppLogger.prepare()
            // Page size here is taken from the URL's own page_size parameter instead of the fixed
            // values used elsewhere.
            val param16 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "page_size")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "get_mod_card"
            requestBuilder.baseUrl = "GET"
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam(param16, "page_size")
        } else if (isCmsAcommunityGameVideo) {
            AppLogger.prepare()
            // Both page_size and package_name come from the URL, and the request is marked "POST".
            val param16 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "page_size")
            val param15 = HtmlStringUtils.getQueryParamFromUrl(cmsRootReqUrl, "package_name")
            requestBuilder = HttpClient2.RequestBuilder()
            requestBuilder.tag = "acommunity_game_video"
            requestBuilder.baseUrl = "POST"
            requestBuilder.putParam(
                pageNum.toString(),
                "page_no"
            )
            requestBuilder.putParam(param15, "package_name")
            requestBuilder.putParam(param16, "page_size")
        }
        // No endpoint matched, so no handlers are registered and no request is executed.
        if (requestBuilder == null) {
            return false
        }
        // Merge the old request's query parameters into the body without overriding existing keys
        for ((key, value) in HtmlStringUtils.parseQueryParams(oldReqUrl) as Map<String, Any?>) {
            // For example, if oldReqUrl has "?a=1&page_no=9" and the body already holds page_no,
            // only a=1 is added, so values from the current URL always win. A body of any other
            // type than those listed leaves the old parameter out.
            when (val bodyData = requestBuilder.body) {
                is MutableMap<*, *> -> if (!bodyData.containsKey(key)) {
                    @Suppress("UNCHECKED_CAST")
                    bodyData as MutableMap<String, Any?>
                    bodyData[key] = value
                }

                is HashMap<*, *> -> if (!bodyData.containsKey(key)) {
                    @Suppress("UNCHECKED_CAST")
                    bodyData as HashMap<String, Any?>
                    bodyData[key] = value
                }

                // The first old parameter creates the body map when the builder has none; later
                // iterations then find a MutableMap and add to it.
                null -> {
                    requestBuilder.body = mutableMapOf<String, Any?>().also {
                        it[key] = value
                    }
                }
            }
            // Logs every pair read from the old URL, including ones skipped because the key was
            // already present.
            LogUtils.logDebug("CmsApiRequestUtilsLog", "每次添加的字段  key:$key value:$value")
        }

        // Handlers are chosen by the same flags as the builder branches, and in each case
        // onResponse and onFailure are set before execute(). The class argument names the response
        // type the handler is given.
        if (isCmsAppVersion) {
            requestBuilder.onResponse(
                GetAppHisVersionRsp::class.java,
                ApJsApiVersionDispatcher(observableEmitter, 1)::invoke
            )
            requestBuilder.onFailure(CommunityMessageHandler(observableEmitter, 1)::invoke)
            requestBuilder.execute()
        } else if (isCmsSearchQuery) {
            // The same page number and start time copies go to both the success and the failure
            // handler, so both see identical request context.
            val cInt = pageNum
            val cInt2 = cInt
            val currentTimeCopy = currentTime2
            requestBuilder.onResponse(
                SearchQueryNewRsp::class.java,
                SearchResultAction(cInt2, currentTimeCopy, context, adapter, observableEmitter, cmsRootReqUrl, oldReqUrl)
            )
            requestBuilder.onFailure(
                LoadMoreInvoker(
                    cInt2,
                    currentTimeCopy,
                    context,
                    adapter,
                    observableEmitter,
                    cmsRootReqUrl,
                    oldReqUrl
                )::invoke
            )
            requestBuilder.execute()
        } else if (isCmsSearchUser) {
            // User search results are handed to DispatchAction together with the root URL and the
            // emitter.
            requestBuilder.onResponse(
                SearchUserRsp::class.java,
                DispatchAction(1, observableEmitter, cmsRootReqUrl)
            )
            // The failure handler receives the root URL and the emitter.
            requestBuilder.onFailure(SearchRequestInvoker(cmsRootReqUrl, observableEmitter)::invoke)
            requestBuilder.execute()
        } else if (isCmsTopicVideo) {
            // Topic video responses are read as QueryTopicVideoInfoRsp, while both game video
            // variants below use QueryAppVideoInfoRsp with different handlers.
            requestBuilder.onResponse(
                QueryTopicVideoInfoRsp::class.java,
                JsDispatchFunction1(observableEmitter, 4)::invoke
            )
            requestBuilder.onFailure(JsDispatchFunction2(observableEmitter, 2)::invoke)
            requestBuilder.execute()
        } else if (isCmsGameVideo) {
            requestBuilder.onResponse(
                QueryAppVideoInfoRsp::class.java,
                JsResponseDispatchFunction(observableEmitter, 1)::invoke
            )
            requestBuilder.onFailure(CommunityMessageHandler(observableEmitter, 1)::invoke)
            requestBuilder.execute()
        } else if (isCmsAcommunityGameVideo) {
            requestBuilder.onResponse(
                QueryAppVideoInfoRsp::class.java,
                ApJsApiVideoInfoDispatcher(observableEmitter, 1)::invoke
            )
            requestBuilder.onFailure(CommunityMessageHandler(observableEmitter, 1)::invoke)
            requestBuilder.execute()
        } else if (isCmsAppRecommend) {
            // App recommend shares the CommonCardData response type with the default branch but
            // uses its own handler pair without page or timing data.
            requestBuilder.onResponse(
                CommonCardData::class.java,
                CommunityResponseHandler(observableEmitter, 1)::invoke
            )
            requestBuilder.onFailure(CommunityMessageHandler(observableEmitter, 1)::invoke)
            requestBuilder.execute()
        } else {
            val cInt3 = pageNum
            val currentTimeCopy2 = currentTime2
            // Both handlers get cmsReqUrl rather than the full root URL, plus isCmsInit so they
            // can tell the init page apart.
            requestBuilder.onResponse(
                CommonCardData::class.java,
                ReportAndPostAction(cInt3, currentTimeCopy2, observableEmitter, cmsReqUrl, isCmsInit)
            )
            requestBuilder.onFailure(
                LocalDataLoadAction(
                    cInt3,
                    currentTimeCopy2,
                    observableEmitter,
                    cmsReqUrl,
                    isCmsInit
                )
            )
            requestBuilder.execute()
        }
        // Reached only after one of the execute() calls above.
        return true
    }

    /**
     * Builds search tracking from a URL and an optional response; a null context or response still
     * reports, using empty or URL-derived values.
     */
    @JvmStatic
    fun reportSearchResult(
        context: Context?,
        url: String?,
        searchQueryNewResponse: SearchQueryNewRsp?
    ) {
        val searchKey = HtmlStringUtils.getQueryParamFromUrl(url, "search_input_key")
        val searchType = HtmlStringUtils.getQueryParamFromUrl(url, "search_type")
        var keyword = searchKey
        // A null response gives an empty search id instead of skipping the report.
        val searchId = if (searchQueryNewResponse != null) searchQueryNewResponse.searchId else ""
        // A non-null lastKeyword on SearchActivity replaces the URL's key as the reported keyword
        // and is cleared, so only the next report uses it. For example, lastKeyword "foo" with URL
        // key "fo" reports keyword "foo" and search key "fo".
        if (context is SearchActivity) {
            context.lastKeyword?.let {
                keyword = it
                context.lastKeyword = null
            }
        }
        // The typed key and the search key both pass through PopContentFormatter.format before
        // being sent, along with the search type and id.
        SearchPresenter.trackSearchRequest(
            null,
            "6023",
            PopContentFormatter.format(keyword),
            PopContentFormatter.format(searchKey),
            searchType,
            searchId
        )
    }

}
