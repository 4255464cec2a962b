/*
 * Turns URI query parameters into intent extras, click-report payloads and OpenConfig page
 * descriptions. handleOpenConfigLink and handleLinkLaunch usually go through reportPopClick, which
 * builds the report map from the URI and hands DatongTracker a callback object to go with the
 * event. The one exception is links whose source is article: handleOpenConfigLink opens those at
 * once, with no report. openCmsPage skips reporting and navigates straight away with a fixed CMS
 * configuration.
 */
package com.brilatia.aegon.main.launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos
import kotlinx.coroutines.MainScope
import logging.Logger2

/**
 * 浏览器打开Scheme的处理
 */
object LinkLauncher {

    val logger = Logger2("LinkLauncherHandler")
    @JvmField
    val dispatcher = MainScope()

    /**
     * Each pair from collectSourcePushParams becomes a String extra; when the URI has none of the
     * keys, the intent is left unchanged.
     */
    fun copyParamsToIntent(intent: Intent, uri: Uri) {
        collectSourcePushParams(uri).entries.forEach { (key, value) ->
            intent.putExtra(key, value)
        }
    }

    /**
     * For each of the push_type, push_id and pop_type pairs, the plain key wins over its source_
     * form, and the value is always stored under the source_ key. For example,
     * ?push_type=3&source_push_type=9 gives source_push_type=3, while ?source_push_id=7 alone
     * gives source_push_id=7; a key that is missing or empty in both forms is left out.
     */
    fun collectSourcePushParams(uri: Uri): HashMap<String, String> {
        val data = HashMap<String, String>()
        // orEmpty maps an absent parameter to "", so one isEmpty check covers both a missing value
        // and an empty one.
        uri.getQueryParameter("push_type").orEmpty().apply {
            if (this.isEmpty()) {
                uri.getQueryParameter("source_push_type").apply {
                    if (!this.isNullOrEmpty()) data.put("source_push_type", this)
                }
            } else data.put("source_push_type", this)
        }

        uri.getQueryParameter("push_id").orEmpty().apply {
            if (this.isEmpty()) {
                uri.getQueryParameter("source_push_id").apply {
                    if (!this.isNullOrEmpty()) data.put("source_push_id", this)
                }
            } else data.put("source_push_id", this)
        }

        uri.getQueryParameter("pop_type").orEmpty().apply {
            if (this.isEmpty()) {
                uri.getQueryParameter("source_pop_type").apply {
                    if (!this.isNullOrEmpty()) data.put("source_pop_type", this)
                }
            } else data.put("source_pop_type", this)
        }
        return data
    }


    /**
     * Six keys are always put into the map, even when their value is null; the four optional keys
     * go in only when they are non-empty.
     */
    fun reportPopClick(context: Context, uri: Uri, callback: DatongTracker.DatongEventCallback) {
        logger.d { "reportPopClick ${uri}" }
        val data = HashMap<String, Any?>()
        data["link_url"] = uri.getQueryParameter("link_url")
        data["pop_content"] = uri.getQueryParameter("pop_content")
        data["eid"] = uri.getQueryParameter("eid")
        data["report_element"] = uri.getQueryParameter("report_element")
        data["pop_first_type"] = uri.getQueryParameter("pop_first_type")
        data["pop_type"] = uri.getQueryParameter("pop_type")
        if (!TextUtils.isEmpty(uri.getQueryParameter("package_name"))) {
            data["package_name"] = uri.getQueryParameter("package_name")
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("search_type"))) {
            data["search_type"] = uri.getQueryParameter("search_type")
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("hot_search_keyword"))) {
            data["hot_search_keyword"] = uri.getQueryParameter("hot_search_keyword")
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("recommend_id"))) {
            data["recommend_id"] = uri.getQueryParameter("recommend_id")
        }

        // The new View exists only as an anchor element for the tracker; it is bound with the data
        // before reportEvent uses it.
        val view = View(context)
        DatongTracker.bindElement(view, "pop", data, false)
        DatongTracker.reportEvent("clck", view, data, callback)
    }

    /**
     * The page extras carry the countdown as text (30 becomes "30"), while the config itself has
     * type CMS, an empty share URL and a close_toolbar key with an empty value.
     */
    fun openCmsPage(
        countdownTime: Long,
        context: Context,
        subPage: String,
        title: String,
        reportUrl: String,
        taskId: String
    ) {
        val openConfig = OpenConfigProtos.OpenConfig().apply {
            this.url = subPage
            this.title = title
            this.shareUrl = ""
            this.extras = mutableMapOf<String, String>().apply {
                this["close_toolbar"] = ""
            }
            this.type = "CMS"
            this.eventInfoV2 = mutableMapOf("morePageScene" to "")
        }

        val pageExtra1 = hashMapOf<String, String>().apply {
            put("countdown_time", countdownTime.toString())
            put("report_url", reportUrl)
            put("task_id", taskId)
        }
        AppNavigator.openWithOpenConfig(context, openConfig, pageExtra1)
    }

    /**
     *
     * DeepLink参数：source=&title=&url=&share_url=&close_toolbar=&report_web_page_use_time=&open_type=
     * source : 跳转来源
     * title : 页面title
     * url ： 跳转链接
     * share_url : 分享链接
     * close_toolbar ： 是否关闭toolbar
     * report_web_page_use_time : 是否上报webview页面使用时间
     * open_type ： 打开方式
     *
     * 根据url来打开cms页面
     */
    fun handleOpenConfigLink(
        context: Context,
        uri: Uri,
    ) {
        val source = uri.getQueryParameter("source")
        val title = uri.getQueryParameter("title").orEmpty()
        val url = uri.getQueryParameter("url").orEmpty()
        val shareUrl = uri.getQueryParameter("share_url").orEmpty()
        val closeToolbar = uri.getQueryParameter("close_toolbar").orEmpty()
        val loadUrlInAppWebview =
            uri.getQueryParameter("load_url_in_app_webview").orEmpty()
        val reportWebPageUseTime =
            uri.getQueryParameter("report_web_page_use_time").orEmpty()
        val morePageScene =
            uri.getQueryParameter("more_page_scene").orEmpty()
        val openTypeParam =uri.getQueryParameter("open_type").orEmpty()
        val openConfig = OpenConfigProtos.OpenConfig().apply {
            this.url = url
            this.title = title
            this.shareUrl = shareUrl
            this.extras = mutableMapOf<String, String>().apply {
                this["close_toolbar"] = closeToolbar
            }
            this.type = openTypeParam
            // These writes must come after the extras map is assigned above, so that they land in
            // that same map next to close_toolbar.
            this.extras["load_url_in_app_webview"] = loadUrlInAppWebview
            this.extras["report_web_page_use_time"] = reportWebPageUseTime
            this.eventInfoV2 = mutableMapOf("morePageScene" to morePageScene)
        }

        // ClientNative专用
        val openType = uri.getQueryParameter("open_type").orEmpty()
        // ClientNative also needs a non-empty url; without one, the link falls through to the
        // article check and then to the general path.
        if ("ClientNative" == openType && !openConfig.url.isNullOrEmpty()) {
            reportPopClick(context, uri, OpenConfigJumpAction(openConfig, context, uri))
            return
        }

        // 直接跳转CMS解析类
        if (TextUtils.equals("article", source)) {
            // TextUtils.equals is false when source is null, so a missing source never takes this
            // direct route.
            AppNavigator.openWithOpenConfig(context, openConfig, null)
            return
        }

        // Every other link is reported first, with the CMS launcher passed as the event callback.
        reportPopClick(context, uri, CmsCommonPageLauncher(uri, openType, openConfig, context))
    }


    /**
     * Every topic link goes through the click report, with OpenTopicAction as its callback.
     */
    fun handleLinkLaunch(context: Context, uri: Uri) {
        reportPopClick(context, uri, OpenTopicAction(context, uri))
    }
}
