/*
 * Turns a link string into a navigation, install, network call or report. jumpToPage is the entry
 * point: it first sends push and popup click reports from the query string and captures UTM
 * values, then branches on the scheme and, for agame links, on the authority. Web links are
 * matched against store, official-site and browser rules, and the chosen page is opened either
 * inside the community flow or through AppNavigator depending on LinkRequest.openInApp.
 * multi_action links are decoded into a list and handed to executeActionSequence, which posts them
 * on a main-looper Handler. The object keeps no mutable state of its own; LinkRequest carries
 * per-call options.
 */
package com.brilatia.aegon.main.launcher

import app.analytics.AiHeadlineTracker
import app.analytics.AnalyticsLogger
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import app.booster.task.AppUtils
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.aigc.AigcJumpUtils
import com.brilatia.aegon.app.activity.UserDetailActivity
import com.brilatia.aegon.app.client.AppClientEvent
import com.brilatia.aegon.app.client.AppClientStats
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.exploration.ExplorationActivity
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.activity.AppManagerActivity
import com.brilatia.aegon.main.activity.FrameActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.base.BaseActivityTask
import com.brilatia.aegon.person.activity.MeInfoActivityV2
import com.brilatia.aegon.person.activity.MessageActivity
import com.brilatia.aegon.person.model.UserInfoBean
import com.brilatia.aegon.statistics.datong.ActiveTypeEnum
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.CommunityNavigation
import com.brilatia.aegon.utils.ExternalAppInstallUtil
import com.brilatia.aegon.utils.GaidUrlUtils
import com.brilatia.aegon.utils.HtmlStringUtils
import com.brilatia.aegon.utils.StoreLinkChecker
import com.brilatia.aegon.utils.UtmMediaValueManager
import com.brilatia.aegon.utils.welfare.KolDialogUtil
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.HashtagDetailInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import com.community.common.login.page.EmailBindActivity
import com.community.main.CommunityMainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import commentmodel.CommentType
import app.log.LogUtils
import text.span.SpannedHeadline
import java.net.URLDecoder
import java.util.Collections
import java.util.Objects
import java.util.regex.Pattern
import app.globals.ActivityStack
import logger.Logger
import com.brilatia.proto.nano.TubeInfoProtos
import com.brilatia.aegon.app.newcard.impl.TelegramUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import components.HttpClient2
import app.quavirix.QuaviRixReporter
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import app.comment.UriSearchRouter
import app.shell.ShellSettings
import params.SearchParams

/**
 * 处理 agame:// 内链、站内深度链接以及网页链接的跳转。
 */
object DeepLinkHandler {

    /**
     * Logger shared by every method here. Its tag is "LinkUrlManager" rather than the object's
     * name, so log filters must use that tag.
     */
    @JvmField
    val log: Logger = Logger("LinkUrlManager")

    // tab 名称到 agame authority 的映射
    @JvmField
    val tabAuthorities: Map<String, String> = Collections.unmodifiableMap(
        HashMap<String, String>().apply {
            // Five keys map to four distinct values because "official_topup" and "topup" both
            // resolve to "officialTopup". The values are the same four tab authorities that
            // isInternalAgameUrl accepts and that jumpToPage sends to openCommunityUri. The map is
            // wrapped as unmodifiable, so callers cannot add entries at runtime.
            this["discover"] = "discoverGame"
            this["mygame"] = "myGame"
            this["official_topup"] = "officialTopup"
            this["topup"] = "officialTopup"
            this["me"] = "me"
        },
    )

    /**
     * Posts the action at currentIndex as an ActionSequenceTask on the given handler and does not
     * run it inline. The task receives the whole list, the index, the interval and the handler, so
     * any follow-on scheduling of later actions happens there. jumpToPage calls this with index 0
     * and a main-looper Handler.
     */
    @JvmStatic
    fun executeActionSequence(
        context: Context?,
        handler: Handler,
        actions: ArrayList<String?>,
        currentIndex: Int,
        intervalMs: Long,
    ) {
        // An index at or past the end posts nothing. For example, with three actions and
        // currentIndex 3 the call returns at once, which also makes an empty list a no-op.
        if (currentIndex >= actions.size) {
            return
        }
        val action: String? = actions[currentIndex]
        log.trace(
            "multi_action executeActionSequenceRecursive: currentIndex={}, action={}, actions.size()={}",
            currentIndex,
            action,
            actions.size,
        )
        // 优化：如果第一个是外部URL，第二个是内部agame://，跳过第一个，只执行第二个
        if (currentIndex == 0 && actions.size > 1) {
            val firstAction = actions[0]
            val secondAction = actions[1]
            if (firstAction != null && secondAction != null &&
                !isInternalAgameUrl(firstAction) && isInternalAgameUrl(secondAction)
            ) {
                // The recursive call passes index 1, so the shortcut condition (currentIndex == 0)
                // cannot fire a second time and the recursion is at most one level deep.
                executeActionSequence(context, handler, actions, 1, intervalMs)
                return
            }
        }

        // 创建当前要执行的Runnable
        val currentRunnable = ActionSequenceTask(context, action, currentIndex, actions, intervalMs, handler)
        // 立即执行当前action
        handler.post(currentRunnable)
    }

    /**
     * Sends a fire-and-forget HTTP request whose result is only logged. Nothing is returned to the
     * caller, so jump-when-installed and client-channel cannot tell whether the call succeeded.
     */
    @JvmStatic
    fun requestUrl(decodedUrl: String?, method: String?) {
        // A null or empty URL sends nothing.
        if (decodedUrl.isNullOrEmpty()) {
            return
        }
        var resolvedMethod = method
        // A null or empty method falls back to "GET"; any other string is passed through
        // unchanged, so the caller chooses the verb. For example, "POST" stays "POST".
        if (TextUtils.isEmpty(resolvedMethod)) {
            resolvedMethod = "GET"
        }
        // The builder comes from EventCardFactory with the tag "url". Its url and method are then
        // set explicitly to the decoded URL and the resolved method.
        val builder: HttpClient2.RequestBuilder =
            EventCardFactory.createEventBuilder(decodedUrl, "url")
        builder.url = decodedUrl
        builder.method = resolvedMethod
        builder.onRawResponse { _ ->
            log.info("requestUrl-----xxxx-----------")
        }
        builder.onFailure { _, _ -> log.info("requestUrl-----onFailure-----------") }
        builder.execute()
    }

    @JvmStatic
    fun isInternalAgameUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url) || !url!!.startsWith("agame://")) {
            return false
        }
        try {
            val uri = Uri.parse(url)
            val authority = uri.authority
            return "discoverGame" == authority || "myGame" == authority ||
                "officialTopup" == authority || "me" == authority
        } catch (ignored: Exception) {
            // ignore
        }
        return false
    }

    /**
     * Starts a package install with SearchParams built from the link. The scene is set by the
     * caller; installApp always passes 6008L. isUpdate is forced to 0.
     */
    @JvmStatic
    fun startFastDownload(
        sceneId: Long,
        context: Context,
        packageName: String?,
        recommendId: String?,
        fastDownloadId: String?,
        fastDownloadType: String?,
    ) {
        val params = SearchParams.create()
        params.scene = sceneId
        // An empty or null recommendId leaves sourceRecommendId at whatever SearchParams.create()
        // set.
        if (!TextUtils.isEmpty(recommendId)) {
            params.sourceRecommendId = recommendId
        }
        // 快速下载上报参数
        params.fastDownloadId = fastDownloadId
        // fastDownloadType becomes the report's activeType. "3" gives 3, while null, "" or "abc"
        // give 0, because toIntOrNull yields null and the elvis operator supplies 0.
        params.activeType = fastDownloadType?.toIntOrNull() ?: 0
        params.isUpdate = 0
        // A null package name returns from the whole method through the elvis operator, so no
        // install is attempted. The SearchParams built above are then discarded.
        AppUtils.installAppByPackage(context, packageName ?: return, params, null)
    }

    // ---- jumpToPage ----------------------------------------------
    @JvmStatic
    fun jumpToPage(
        context: Context,
        request: LinkRequest,
        fromFastDownload: Boolean,
    ): Boolean {
        // jumpToPage returns false in exactly these cases: a multi_action link without action1 or
        // with no decodable action, a store details link without id, a "scheme" link whose intent
        // could not be started, and a non-agame link that matches no branch. Every other path
        // returns true even if nothing was opened, for example an unknown agame authority.
        // Reporting and UTM capture run before any branch is chosen.
        val openInApp = request.openInApp
        // Two views of the link exist from here. url is the string returned by
        // GaidUrlUtils.replaceGaid, while uri is parsed from the unmodified request.url. Branches
        // that read url (getQueryParamFromUrl, openInBrowser, the video id and the "/custom/image"
        // check) see the rewritten text, and getQueryParameter calls see the original.
        val url = GaidUrlUtils.replaceGaid(request.url)
        var parsedUri: Uri? = null
        try {
            parsedUri = Uri.parse(request.url)
        } catch (ignored: Exception) {
            // ignore
        }
        val uri: Uri = parsedUri!!
        log.info("popups-----jumpToPage------$uri")
        val scheme = uri.scheme
        // The headline is used only by reportCommentPosition, which returns early when it is null,
        // so links without position info skip all position reporting.
        val spannedTitle = request.positionInfo

        val sourceTag = request.sourceTag
        // allowBrowser defaults to true in LinkRequest. Plain http(s) links that match no earlier
        // rule therefore go through openWebRequest unless the caller turns this off.
        val preferBrowser = request.allowBrowser

        // The video id is extracted from the rewritten url up front but is consulted only in the
        // non-agame branch.
        val youtubeId = HtmlStringUtils.extractYoutubeId(url)

        try {
            // Reports a push click only when source_type and source_pop_type are both non-empty
            // and the pop type is "artificial". Source type "2" reports ARTIFICIAL_POPUP, "3"
            // reports ARTIFICIAL_PUSH, and any other combination reports nothing.
            // getQueryParameter throws on opaque URIs such as "mailto:x"; the catch logs that and
            // lets dispatch continue.
            val sourceType = uri.getQueryParameter("source_type")
            if (sourceType != null && !sourceType.isEmpty()) {
                val popType = uri.getQueryParameter("source_pop_type")
                if (popType != null && !popType.isEmpty()) {
                    if ("2" == sourceType) {
                        if ("artificial" == popType) {
                            AppClientStats.reportPushClick(AppClientEvent.ARTIFICIAL_POPUP)
                        }
                    } else if ("3" == sourceType) {
                        if ("artificial" == popType) {
                            AppClientStats.reportPushClick(AppClientEvent.ARTIFICIAL_PUSH)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            log.info(uri.toString())
            ex.printStackTrace()
        }

        /* ---------- 弹窗 / 推送 DataTong 上报 ---------- */
        if (uri.isHierarchical &&
            ("3" == uri.getQueryParameter("source_type") || "true" == uri.getQueryParameter("is_from_push"))
        ) {
            // The isHierarchical guard above keeps getQueryParameter from throwing on opaque URIs.
            // This block runs for source_type "3" or is_from_push "true", so a push link with
            // either marker is reported here.
            LogUtils.logDebug("reportPushEventClick", "reportPushEventClick:$uri")
            // The launch event is chosen by the first matching pop_type. For example, "ORDER_POP"
            // reports PUSH_POPUP_ORDER. "NEW_USER" matches none of the three named constants,
            // reaches the last branch and reports PUSH_ACOMMUNITY_TASK. An absent or unlisted
            // pop_type reports no launch event, but the tracker event below is still sent.
            val eqString = Objects.equals(uri.getQueryParameter("pop_type"), "AUTO_PUSH_TASK")
            val orderString = Objects.equals(uri.getQueryParameter("pop_type"), "ORDER_POP")
            val acTaskString = Objects.equals(uri.getQueryParameter("pop_type"), "ACOMMUNITY_TASK_PUSH")
            if (eqString) {
                AppClientStats.reportLaunch(AppClientEvent.AUTO_PUSH_POPUP_FIREBASE)
            } else if (orderString) {
                AppClientStats.reportLaunch(AppClientEvent.PUSH_POPUP_ORDER)
            } else if (acTaskString) {
                AppClientStats.reportLaunch(AppClientEvent.PUSH_ACOMMUNITY_TASK)
            } else if (uri.getQueryParameter("pop_type") != null) {
                val pushTypeChange = uri.getQueryParameter("pop_type")
                if (pushTypeChange == "TASK_NOTIFY" || pushTypeChange == "NEW_USER" ||
                    pushTypeChange == "NEW_USER_TASK" || pushTypeChange == "PRE_GO" ||
                    pushTypeChange == "PRE_GO_TASK" || pushTypeChange == "IS_GO_USER"
                ) {
                    AppClientStats.reportLaunch(AppClientEvent.PUSH_ACOMMUNITY_TASK)
                }
            }

            // Every listed key is put into the map even when the parameter is absent, so the
            // tracker receives explicit null values rather than missing keys.
            val dataMap = HashMap<String, Any?>()
            /* 通用参数 */
            dataMap["pop_id"] = uri.getQueryParameter("pop_id")
            dataMap["pop_type"] = uri.getQueryParameter("pop_type")
            dataMap["push_type"] = uri.getQueryParameter("push_type")
            dataMap["monitor_type"] = uri.getQueryParameter("monitor_type")
            dataMap["pop_content"] = uri.getQueryParameter("pop_content")
            dataMap["pop_first_type"] = uri.getQueryParameter("pop_first_type")
            dataMap["link_url"] = uri.getQueryParameter("link_url")
            dataMap["recommend_id"] = uri.getQueryParameter("recommend_id")
            dataMap["storage_total_size"] = uri.getQueryParameter("storage_total_size")
            dataMap["storage_available_size"] = uri.getQueryParameter("storage_available_size")
            dataMap["is_from_push"] = uri.getQueryParameter("is_from_push")
            /* 业务参数透传（order / task） */
            dataMap["order_id"] = uri.getQueryParameter("order_id")
            dataMap["sku_id"] = uri.getQueryParameter("sku_id")
            dataMap["package_name"] = uri.getQueryParameter("package_name")
            dataMap["task_id"] = uri.getQueryParameter("task_id")
            dataMap["task_reward_points"] = uri.getQueryParameter("task_reward_points")
            dataMap["task_progress"] = uri.getQueryParameter("task_progress")
            /* 推送特殊字段 */
            val clickView = View(context)
            // For the six task push types the map's pop_type and push_type values are swapped and
            // message_text_content is added. Example: pop_type=TASK_NOTIFY and push_type=abc
            // produce pop_type "abc" and push_type "TASK_NOTIFY" in the report. The six values are
            // the same list that chose PUSH_ACOMMUNITY_TASK above.
            if (uri.getQueryParameter("pop_type") != null) {
                val pushTypeChange = uri.getQueryParameter("pop_type")
                if (pushTypeChange == "TASK_NOTIFY" || pushTypeChange == "NEW_USER" ||
                    pushTypeChange == "NEW_USER_TASK" || pushTypeChange == "PRE_GO" ||
                    pushTypeChange == "PRE_GO_TASK" || pushTypeChange == "IS_GO_USER"
                ) {
                    /* pop_type中存在任务推送标识，则将 pop_type 替换为 push_type,push_type置为任务推送标识并设置 message_text_content */
                    dataMap["pop_type"] = uri.getQueryParameter("push_type")
                    dataMap["push_type"] = uri.getQueryParameter("pop_type")
                    dataMap["message_text_content"] = uri.getQueryParameter("message_text_content")
                }
            }
            // A link click has no on-screen element, so a new View built from the context carries
            // the parameters. It is bound with dataMap first, and then the same view and map are
            // reported as a "clck" event.
            DatongTracker.bindElement(clickView, "pop", dataMap, false)

            DatongTracker.reportViewEvent("clck", clickView, dataMap, null)
        }

        // UTM 参数捕获
        UtmMediaValueManager.captureParam(uri, "utm_media")
        UtmMediaValueManager.captureParam(uri, "utm_term")

        // For agame links, the four tab authorities go to openCommunityUri in the else branch.
        // Every other authority is matched by string equality in the chain below. An authority
        // that matches nothing does no work and still ends with jumpToPage returning true.
        if (TextUtils.equals("agame", scheme)) {
            /* ---------- agame 内链 ---------- */
            val authority: String? = uri.getAuthority()
            if ("discoverGame" != authority && "myGame" != authority &&
                "officialTopup" != authority && "me" != authority
            ) {
                // 处理 multi_action deep link
                if ("multi_action" == authority) {
                    // 收集所有 action 参数（按顺序）
                    val firstActionEncoded = uri.getQueryParameter("action1")
                    log.debug(
                        "multi_action handleMultiAction: uri={}, action1={}",
                        uri, firstActionEncoded,
                    )
                    // action1 is mandatory for multi_action; without it the link is rejected with
                    // false, even if action2 and later keys are present.
                    if (!TextUtils.isEmpty(firstActionEncoded)) {
                        // 解析动作序列：在for循环内即时decode，避免静默失败
                        val actions: ArrayList<String?> = ArrayList<String?>()
                        var actionIndex: Int = 1
                        while (true) {
                            val actionKey: String = "action" + actionIndex
                            val actionValue: String? = uri.getQueryParameter(actionKey)
                            if (TextUtils.isEmpty(actionValue)) {
                                break
                            }
                            try {
                                // for循环内即时decode：遇到解码错误立即报错
                                val decodedAction: String =
                                    URLDecoder.decode(actionValue, "UTF-8")
                                log.trace(
                                    "multi_action parseActionSequence: action{}={}, decoded={}",
                                    actionIndex, actionValue, decodedAction,
                                )
                                // A value whose second decode throws is logged and skipped, but
                                // actionIndex still advances. A bad action2 therefore does not
                                // stop action3 from being read.
                                actions.add(decodedAction)
                            } catch (e: Exception) {
                                // decode失败：记录错误日志后继续解析下一个
                                log.trace("Failed to decode action{}, value={}", actionIndex, actionValue, e)
                            }

                            actionIndex++
                            // 限制最大action数量，防止无限循环
                            if (actionIndex > 100) {
                                log.info("multi_action action sequence too long, max 100 actions")
                                break
                            }
                        }
                        log.warn("multi_action parseActionSequence: parsed {} actions", actions.size)
                        // This is reached when every present action failed to decode, because
                        // action1 was already known to be non-empty.
                        if (actions.isEmpty()) {
                            log.warn("multi_action action sequence is empty, uri={}", uri)
                            return false
                        }

                        // 解析延迟时间（可选参数）
                        val intervalParam: String? = uri.getQueryParameter("action_interval")
                        // The delay defaults to 300 ms. Values that parse to a non-negative Long
                        // replace it: "1500" gives 1500 and "0" gives 0. "-5" keeps 300 because of
                        // the range check, and "1.5" keeps 300 because toLong throws.
                        var intervalMs: Long = 300
                        if (!TextUtils.isEmpty(intervalParam)) {
                            try {
                                val parsed: Long = intervalParam!!.toLong()
                                if (parsed >= 0) {
                                    intervalMs = parsed
                                }
                            } catch (e: NumberFormatException) {
                                log.debug("multi_action interval parse error, value={}", intervalParam, e)
                            }
                        }

                        // 依次执行每个动作（通过主线程 Handler 调度）
                        if (actions.isEmpty()) {
                            log.info("multi_action executeActionSequence: actions is empty")
                        } else {
                            // The Handler is bound to the main looper, so the posted actions run
                            // on the UI thread whatever thread called jumpToPage.
                            log.debug(
                                "multi_action executeActionSequence: actions={}, interval={}",
                                actions, intervalMs,
                            )

                            // 依次执行每个动作，每个动作之间延迟 intervalMs
                            executeActionSequence(context, Handler(Looper.getMainLooper()), actions, 0, intervalMs)
                        }
                        // True here means the sequence was scheduled. The posted actions have not
                        // run yet, so their outcome cannot affect this return value.
                        return true
                    } else {
                        log.warn("multi_action action1 is required, uri={}", uri)
                        return false
                    }
                } else if ("start-frame-activity" == authority) {
                    // A frame_config with exactly one page of type "AppDetail" opens that app's
                    // detail page directly. Any other config, including a null one, launches
                    // FrameActivity with the parsed config. START_FRAME_ACTIVITY is reported after
                    // either path.
                    val frameConfigJson = uri.getQueryParameter("frame_config")
                    val frameConfig: FrameConfig? = FrameConfig.newInstance(frameConfigJson)
                    val pages: List<PageConfig>? = frameConfig?.pages
                    val jumpToDetailPage =
                        frameConfig != null && pages != null && pages.size == 1 &&
                            "AppDetail" == pages[0].type
                    if (jumpToDetailPage) {
                        // The JSON is parsed again into reloadFrameConfig, and its page list is
                        // re-checked for a single AppDetail page before that page's arguments are
                        // read.
                        val reloadFrameConfig = FrameConfig.newInstance(frameConfigJson)
                        if (reloadFrameConfig != null) {
                            val reloadPages: List<PageConfig>? = reloadFrameConfig.pages
                            if (reloadPages != null && reloadPages.size == 1) {
                                val page = reloadPages[0]
                                if ("AppDetail" == page.type) {
                                    val arguments = page.arguments
                                    // The app_digest and simple_display_info arguments must both
                                    // parse. The digest's version code and package name then
                                    // overwrite the display info's values before
                                    // AppNavigator.openAppDetail. If either argument fails,
                                    // nothing opens, but the launch event below is still reported.
                                    val appDigest =
                                        AppDigest.parse(arguments["app_digest"])
                                    val displayInfo =
                                        JsonUtils.fromJson(
                                            SimpleDisplayInfo::class.java,
                                            arguments["simple_display_info"],
                                        ) as SimpleDisplayInfo?
                                    if (displayInfo != null && appDigest != null) {
                                        displayInfo.setVersionCode(appDigest.getVersionCode().toString())
                                        displayInfo.setPackageName(appDigest.getPackageName())
                                        AppNavigator.openAppDetail(context, displayInfo, null, null)
                                    }
                                }
                            }
                        }
                    } else {
                        val frameConfig2 =
                            FrameConfig.newInstance(uri.getQueryParameter("frame_config"))
                        try {
                            // Any exception from building the frame intent or starting
                            // FrameActivity is caught and printed, so a failed launch still falls
                            // through to the report and a true return.
                            context.startActivity(
                                AppNavigator.createFrameIntent(
                                    context,
                                    FrameActivity::class.java,
                                    frameConfig2,
                                ),
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    AppClientStats.reportLaunch(AppClientEvent.START_FRAME_ACTIVITY)
                } else if ("start-main-frame-activity" == authority) {
                    // A numeric tab_position opens the main screen at that tab and returns at
                    // once, which skips the START_MAIN_FRAME_ACTIVITY report. A value such as
                    // "abc" makes parseInt throw; that is logged, and the code falls through to
                    // openCommunityMain plus the report.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("tab_position"))) {
                        try {
                            val tabPos = Integer.parseInt(uri.getQueryParameter("tab_position")!!)
                            AppNavigator.openMainWithPosition(tabPos, context)
                            return true
                        } catch (e: Exception) {
                            log.info("Start main activity exception.")
                        }
                    }
                    AppNavigator.openCommunityMain(context)
                    AppClientStats.reportLaunch(AppClientEvent.START_MAIN_FRAME_ACTIVITY)
                } else if ("start-search-activity" == authority) {
                    // Several authorities (search, apkpure-update, exploration, app detail) are
                    // routed through LinkLauncher.reportPopClick, which receives the context, the
                    // uri and the object that performs the actual navigation.
                    LinkLauncher.reportPopClick(context, uri, UriSearchRouter(uri, context))
                } else if ("start-settings-activity" == authority) {
                    AppNavigator.openSettings(context)
                    AppClientStats.reportLaunch(AppClientEvent.START_SETTINGS_ACTIVITY)
                } else if ("start-update-activity" == authority) {
                    // The new manager page is used when MainTabActivity.isNewMeStyle is set or the
                    // link carries isNewManagerPage=true. tabParam falls back to "update" only for
                    // the new page's argument; extra["tabParam"] keeps the raw value, which may be
                    // null.
                    val useNewManager =
                        MainTabActivity.isNewMeStyle ||
                            uri.getBooleanQueryParameter("isNewManagerPage", false)
                    var tabParam = uri.getQueryParameter("tabParam")
                    if (TextUtils.isEmpty(tabParam)) {
                        tabParam = "update"
                    }
                    val extra = LinkedHashMap<String, String?>()
                    extra["source_type"] = uri.getQueryParameter("source_type")
                    extra["source_push_id"] = uri.getQueryParameter("source_push_id")
                    extra["source_push_type"] = uri.getQueryParameter("source_push_type")
                    extra["source_pop_type"] = uri.getQueryParameter("source_pop_type")
                    extra["is_from_push"] = uri.getQueryParameter("is_from_push")
                    extra["tabParam"] = uri.getQueryParameter("tabParam")
                    extra["backLink"] = uri.getQueryParameter("backLink")
                    extra["preActivityPositionTagName"] = uri.getQueryParameter("position")
                    extra["preActivitySmallPositionTagName"] = uri.getQueryParameter(
                        "small_position",
                    )
                    // Only status and package_name are normalised from null to ""; the other
                    // extras can still hold null.
                    if (uri.getQueryParameter("status") == null) {
                        extra["status"] = ""
                    } else {
                        extra["status"] = uri.getQueryParameter("status")
                    }
                    if (uri.getQueryParameter("package_name") == null) {
                        extra["package_name"] = ""
                    } else {
                        extra["package_name"] = uri.getQueryParameter("package_name")
                    }
                    if (useNewManager) {
                        context.startActivity(AppManagerActivity.IntentFactory.createIntent(context, tabParam, extra))
                    } else {
                        // The older manager screen is opened with manage type 4 and the updates
                        // title string; tabParam is not passed to it.
                        AppNavigator.openManager(
                            context,
                            4,
                            context.getString(R.string.manager_page_values_updates), extra,
                        )
                    }

                    // Toolbar pushes report a QuaviRix click plus PUSH_TOOLBAR and skip the
                    // source_type check. Otherwise source_type "2" reports UPDATE_POPUP and "3"
                    // reports UPDATE_PUSH, each both as a launch and as a push click.
                    if ("toolbar_push" == uri.getQueryParameter("source_push_type")) {
                        QuaviRixReporter.reportClick(uri)
                        AppClientStats.reportLaunch(AppClientEvent.PUSH_TOOLBAR)
                    } else {
                        // 提醒更新弹窗和更新推送
                        val sourceType = uri.getQueryParameter("source_type")
                        if ("2" == sourceType) {
                            AppClientStats.reportLaunch(AppClientEvent.UPDATE_POPUP)
                            AppClientStats.reportPushClick(AppClientEvent.UPDATE_POPUP)
                        } else if ("3" == sourceType) {
                            AppClientStats.reportLaunch(AppClientEvent.UPDATE_PUSH)
                            AppClientStats.reportPushClick(AppClientEvent.UPDATE_PUSH)
                        }
                    }

                    // When the source pop type is "INSTALL_POP", a dt_clck event is sent with the
                    // fixed values pop_type "desktop_pop", pop_first_type "1", report_element and
                    // eid "pop", plus the link's pop_id and package_name.
                    if ("INSTALL_POP" == uri.getQueryParameter("source_pop_type") &&
                        "INSTALL_POP" == uri.getQueryParameter("source_pop_type")
                    ) {
                        val installPopMap = HashMap<String, Any?>()
                        installPopMap["pop_id"] = uri.getQueryParameter("pop_id")
                        installPopMap["pop_type"] = "desktop_pop"
                        installPopMap["pop_first_type"] = "1"
                        installPopMap["package_name"] = uri.getQueryParameter("package_name")
                        installPopMap["report_element"] = "pop"
                        installPopMap["eid"] = "pop"
                        DatongTracker.reportEvent("dt_clck", installPopMap)
                    }
                } else if ("start-aigc-my-works" == authority) {
                    AigcJumpUtils.JumpRouter.handleJumpUri(context, uri)
                } else if ("start-apkpure-update" == authority) {
                    LinkLauncher.reportPopClick(context, uri, OpenUriAction(context, uri))
                } else if ("start-message-activity" == authority) {
                    startMessageActivity(context, uri)
                } else if ("start-garbage-activity" == authority) {
                    startGarbageCleaner(context, uri)
                } else if ("start-exploration-activity" == authority) {
                    // Banner sources start ExplorationActivity directly with CLEAR_TOP and
                    // NEW_TASK. NEW_TASK lets the start succeed even when context is not an
                    // Activity. Other sources go through reportPopClick with an
                    // ExplorationLauncher.
                    if (TextUtils.equals("banner", uri.getQueryParameter("source"))) {
                        val intent = Intent(context, ExplorationActivity::class.java)
                        intent.putExtra("source", "banner")
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else {
                        LinkLauncher.reportPopClick(context, uri, ExplorationLauncher(context, uri))
                    }
                } else if ("start-app-detail-activity" == authority) {
                    LinkLauncher.reportPopClick(context, uri, AppDetailLauncher(context, uri))
                } else if ("install-app" == authority) {
                    /* ---------- 安装 App ---------- */
                    installApp(context, request, fromFastDownload)
                } else if ("open-comment" == authority) {
                    // openCommentById is called even when comment_id is absent, but OPEN_COMMENT
                    // is reported only when comment_id is non-empty.
                    AppNavigator.openCommentById(
                        context,
                        uri.getQueryParameter("comment_id"),
                        uri.getQueryParameter("package_name"),
                    )
                    if (!TextUtils.isEmpty(uri.getQueryParameter("comment_id"))) {
                        AppClientStats.reportLaunch(AppClientEvent.OPEN_COMMENT)
                    }
                } else if ("campaign" == authority) {
                    // Nothing is opened for campaign links. The whole link string is stored under
                    // "campaign" through AppPreferences on the application context, replacing any
                    // earlier value. A report_context, when present, is sent as a dt_act event
                    // under the key "context".
                    val campaignUrl = uri.toString()
                    val application: Application = CommunityApplicationLike.Companion.getApplication()
                    AppPreferences(application).putString2("campaign", campaignUrl)

                    val reportContext = uri.getQueryParameter("report_context")
                    if (reportContext != null) {
                        val reportParamMap = HashMap<String, Any?>(1)
                        reportParamMap["context"] = reportContext
                        DatongTracker.reportEvent("dt_act", reportParamMap)
                    }
                } else if ("start-wallet-activity" == authority) {
                    // The wallet task is run only through LoginManager.runIfLoggedIn, so what
                    // happens for a logged-out user is decided there.
                    LoginManager.runIfLoggedIn(BaseActivityTask(1))
                } else if ("start-coupon-activity" == authority) {
                    AppNavigator.startCouponActivity(uri.getQueryParameter("pre_code"))
                } else if ("show-redeem-code-dialog" == authority) {
                    AppNavigator.showRedeemCodeDialog(context, uri.getQueryParameter("pre_code"))
                } else if ("open-topic-comment" == authority) {
                    LinkLauncher.handleLinkLaunch(context, uri)
                } else if (TextUtils.equals("open", authority) && !TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                    // The caller's LinkRequest is mutated: its url becomes the inner link, and
                    // jumpToPage is re-entered with fromFastDownload false. The inner call's
                    // result is ignored, so this branch returns true even when the inner link is
                    // rejected.
                    val targetUrl = uri.getQueryParameter("url")
                    if (targetUrl != null) {
                        request.url = targetUrl
                        jumpToPage(context, request, false)
                    }
                } else if ("launch" == authority) {
                    // A link without package_name launches nothing.
                    val launchPackageName = uri.getQueryParameter("package_name")
                    if (launchPackageName != null) {
                        AppUtils.launchApp(context, launchPackageName)
                    }
                } else if ("kol" == authority) {
                    // 处理KOL业务
                    val contextId = uri.getQueryParameter("context_id")
                    // The KOL branch only stores context_id for later use and opens no screen.
                    if (contextId != null) {
                        KolDialogUtil.saveContextId(context, contextId)
                    }
                } else if ("custom" == authority) {
                    // 处理agame://custom?...，包括type：open_detail/app_download_manager
                    val packageName = uri.getQueryParameter("package_name")
                    // fromPush is true when the request asked for in-app opening or the link says
                    // is_from_push=true. It chooses between CommunityNavigation.startAppDetail and
                    // AppNavigator.openAppDetailFromPage below. Types other than open_detail and
                    // app_download_manager do nothing.
                    val type = uri.getQueryParameter("type")
                    val fromPush =
                        openInApp ||
                            "true" == uri.getQueryParameter("is_from_push")
                    if (TextUtils.equals(type, "open_detail") && packageName != null) {
                        // open_detail
                        val paramNames = uri.queryParameterNames
                        val customParams = HashMap<String, String>()
                        // Every query parameter except package_name and type is forwarded to the
                        // detail page, and absent values become "". Example:
                        // "?type=open_detail&package_name=p&pop_id=7" yields customParams
                        // {pop_id=7}.
                        for (key in paramNames) {
                            uri.getQueryParameter(key)
                            if (TextUtils.equals(key, "package_name") ||
                                TextUtils.equals(key, "type")
                            ) {
                                continue
                            }
                            customParams[key] = uri.getQueryParameter(key) ?: ""
                        }
                        val detailInfo = SimpleDisplayInfo.newInstance(packageName)
                        val sourceParams = request.sourceStats
                        if (fromPush) {
                            CommunityNavigation.startAppDetail(
                                context, detailInfo, sourceParams,
                                customParams,
                            )
                        } else {
                            AppNavigator.openAppDetailFromPage(context, detailInfo, sourceParams, customParams)
                        }
                    } else if (TextUtils.equals(type, "app_download_manager")) {
                        // The download manager is opened with manage type 4, the downloads title
                        // and an empty extras map.
                        val manageType = 4
                        val title = context.getString(R.string.manager_page_values_downloads)
                        val emptyMap = LinkedHashMap<String, String?>()
                        AppNavigator.openManager(context, manageType, title, emptyMap)
                    }
                } else if ("open-page" == authority) {
                    // The page name is read from the rewritten url string rather than from uri.
                    // "mini-game" opens the main screen at tab position 2, "mini-game-play-game"
                    // passes its gameid along, and other values do nothing.
                    val page = HtmlStringUtils.getQueryParamFromUrl(url, "page")
                    if (TextUtils.equals(page, "mini-game")) {
                        AppNavigator.openMainWithPosition(2, context)
                    } else if (TextUtils.equals(page, "mini-game-play-game")) {
                        val gameId = HtmlStringUtils.getQueryParamFromUrl(url, "gameid")
                        startMiniPlayGame(gameId)
                    }
                } else if ("open-cms-common" == authority) {
                    // 处理agame://open-cms-common?load_url_in_app_webview=0&url=xxx
                    val loadUrlInAppWebview = uri.getQueryParameter("load_url_in_app_webview")
                    // 为0时，使用外部浏览器打开url
                    if ("0" == loadUrlInAppWebview) {
                        // With load_url_in_app_webview=0 the url is opened in an external app, and
                        // true is returned once that start succeeds. If both attempts in
                        // openExternalUrl fail, or the flag has any other value, the link goes to
                        // LinkLauncher.handleOpenConfigLink.
                        val urlToOpen = uri.getQueryParameter("url")
                        if (openExternalUrl(context, urlToOpen)) {
                            return true
                        }
                        // 如果解码或打开失败，继续原有的 handleOpenConfigLink 逻辑作为fallback
                    }

                    LinkLauncher.handleOpenConfigLink(context, uri)
                } else if ("start-chat-activity" == authority) {
                    AppNavigator.openChat(context)
                } else if ("jump-when-installed" == authority) {
                    // The url, else_url and package_name values come from the rewritten url
                    // string, while min_version and report_url come from uri. An absent or
                    // non-numeric min_version leaves Long.MIN_VALUE, so any installed version
                    // passes the check. Example: min_version=120 with 119 installed opens else_url
                    // if it is present.
                    val pkg = HtmlStringUtils.getQueryParamFromUrl(url, "package_name")
                    if (!TextUtils.isEmpty(pkg)) {
                        val targetUrl = HtmlStringUtils.getQueryParamFromUrl(url, "url")
                        val elseUrl = HtmlStringUtils.getQueryParamFromUrl(url, "else_url")
                        val minVersion = HtmlStringUtils.getQueryParam(uri, "min_version")
                        val reportUrl = HtmlStringUtils.getQueryParam(uri, "report_url")
                        var versionCode = Long.MIN_VALUE
                        try {
                            versionCode = minVersion.toLong()
                        } catch (ignored: Exception) {
                        }
                        if (AppUtils.isInstalledVersionAtLeast(context, pkg, versionCode)) {
                            if (!TextUtils.isEmpty(targetUrl)) {
                                // report_url is requested only when the nested jump to the target
                                // returned true, so a rejected target sends no report.
                                val success = jumpToPage(context, LinkRequest(targetUrl), false)
                                if (!TextUtils.isEmpty(reportUrl) && success) {
                                    requestUrl(reportUrl, null)
                                }
                            }
                        } else if (!TextUtils.isEmpty(elseUrl)) {
                            jumpToPage(context, LinkRequest(elseUrl), false)
                        }
                    }
                } else if ("open-batch" == authority) {
                    // urls is split on commas and trailing empty pieces are dropped, so "a,,b,"
                    // yields "a", "", "b" and the empty piece is skipped. Each remaining link gets
                    // the outer link's source push parameters appended and is opened in order. The
                    // nested results are ignored. The loop variable shadows the outer url.
                    val urls = HtmlStringUtils.getQueryParamFromUrl(url, "urls")
                    if (!TextUtils.isEmpty(urls)) {
                        for (url in urls.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()) {
                            if (!TextUtils.isEmpty(url)) {
                                val newUrl = appendQueryParams(uri, url)
                                // appendQueryParams returns null only for a null input. Here the
                                // piece is a non-null, non-empty String, so the assertion holds.
                                jumpToPage(context, LinkRequest(newUrl!!), false)
                            }
                        }
                    }
                } else if ("open-local-browser" == authority) {
                    // An empty url parameter opens no browser.
                    val targetUrl = HtmlStringUtils.getQueryParamFromUrl(url, "url")
                    if (!targetUrl.isEmpty()) {
                        AppNavigator.openInBrowser(context, targetUrl)
                    }
                } else if ("login" == authority) {
                    // back_from_login defaults to false when absent or unparseable, and an absent
                    // type is passed to showLoginPage as -1.
                    val isBack =
                        uri.getBooleanQueryParameter("back_from_login", false)
                    val code = uri.getQueryParameter("code")
                    val type = uri.getQueryParameter("type")
                    LoginManager.showLoginPage(
                        null, isBack, code,
                        if (type != null) Integer.parseInt(type) else -1,
                        0,
                    )
                } else if ("sub-telegram" == authority) {
                    TelegramUtils.openTelegram(context, uri.getQueryParameter("url"))
                } else if ("client-channel" == authority) {
                    // The url and method from the link are forwarded to requestUrl, so an empty
                    // method becomes "GET" and an empty url sends nothing.
                    val channelUrl = HtmlStringUtils.getQueryParam(uri, "url")
                    val method = HtmlStringUtils.getQueryParam(uri, "method")
                    requestUrl(channelUrl, method)
                } else if ("bind-email" == authority) {
                    // The stored userEmailPoint value, defaulting to 0 when unset, is passed to
                    // EmailBindActivity.start.
                    val userEmailPoint = ShellSettings.getDataLong(context, "userEmailPoint", 0L)
                    EmailBindActivity.start(context, userEmailPoint)
                } else if ("showDownloadDialog" == authority) {
                    val pkg = HtmlStringUtils.getQueryParam(uri, "packageName")
                    // The dialog call is launched on the main dispatcher in GlobalScope.
                    // jumpToPage returns before it runs, and the coroutine is not tied to any
                    // screen's lifecycle.
                    GlobalScope.launch(Dispatchers.Main) {
                        showAppDownloadDialog(pkg)
                    }
                } else if ("jumpBasePage" == authority) {
                    // Only seven targetPage values are acted on; anything else does nothing and
                    // still returns true. view_task_time that is absent or non-numeric makes
                    // parseLong throw NumberFormatException, which leaves the countdown at 0.
                    val targetPage = HtmlStringUtils.getQueryParam(uri, "targetPage")
                    val subPage = HtmlStringUtils.getQueryParam(uri, "subpage")
                    val taskId = HtmlStringUtils.getQueryParam(uri, "task_id")
                    var countdownTime = 0L
                    try {
                        countdownTime = java.lang.Long.parseLong(HtmlStringUtils.getQueryParam(uri, "view_task_time"))
                    } catch (numberFormatException: NumberFormatException) {
                        // 解析失败时保持默认值 0
                    }
                    val reportUrl = HtmlStringUtils.getQueryParam(uri, "report_url")
                    val validTargetPage =
                        targetPage.equals("myGame") || targetPage.equals("discoverGame") ||
                            targetPage.equals("officialTopup") || targetPage.equals("me") ||
                            targetPage.equals("details") || targetPage.equals("articlePage") ||
                            targetPage.equals(
                                "videoListPage",
                            )
                    if (validTargetPage) {
                        // The top activity from ActivityStack, not the passed context, decides
                        // whether the main activity is already showing and serves as the context
                        // for starting it.
                        val activity = ActivityStack.getInstance().getTopActivity()
                        if (targetPage.equals("details")) {
                            LinkLauncher.reportPopClick(context, uri, AppDetailLauncher(context, uri))
                        } else if (targetPage.equals("articlePage")) {
                            val title = HtmlStringUtils.getQueryParam(uri, "title")
                            val bundle = Bundle()
                            bundle.putLong("countdown_time", countdownTime)
                            bundle.putString("article_title", title)
                            bundle.putString("report_url", reportUrl)
                            bundle.putString("task_id", taskId)
                            // For articlePage, subPage is treated as the page URL. The countdown,
                            // title, report URL and task id travel in the request's extras bundle,
                            // and the page is opened with openInApp false so openWebRequest takes
                            // the AppNavigator.openWebPage path. This local request shadows the
                            // method parameter.
                            val request = LinkRequest(subPage)
                            request.extras = bundle
                            openWebRequest(context, false, subPage, request)
                        } else if (targetPage.equals("videoListPage")) {
                            val title = HtmlStringUtils.getQueryParam(uri, "title")
                            LinkLauncher.openCmsPage(
                                countdownTime,
                                context,
                                subPage,
                                title,
                                reportUrl,
                                taskId,
                            )
                        } else {
                            // For officialTopup, subPage is parsed as a URI and its UTM parameters
                            // are captured, just as the outer link's were, before the main page is
                            // switched.
                            if (targetPage.equals("officialTopup")) {
                                var parsedPayload: Uri? = null
                                try {
                                    parsedPayload = Uri.parse(subPage)
                                } catch (ignored: Exception) {
                                    // ignore
                                }
                                if (parsedPayload != null) {
                                    UtmMediaValueManager.captureParam(parsedPayload, "utm_media")
                                    UtmMediaValueManager.captureParam(parsedPayload, "utm_term")
                                }
                            }
                            // If the main community activity is already on top, its page is
                            // switched in place. Otherwise it is started with CLEAR_TOP, the
                            // target page as the intent action, and the countdown, sub page,
                            // report URL and task id as extras. Any Throwable from that start is
                            // printed and swallowed.
                            if (activity is CommunityMainActivity) {
                                AppNavigator.switchCommunityMainPage(
                                    countdownTime,
                                    context, targetPage, subPage, reportUrl,
                                    taskId,
                                )
                            } else {
                                try {
                                    val intent =
                                        Intent(activity, CommunityMainActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.setAction(targetPage)
                                    intent.putExtra("countdown_time", countdownTime)
                                    intent.putExtra("sub_page", subPage)
                                    intent.putExtra("report_url", reportUrl)
                                    intent.putExtra("task_id", taskId)
                                    activity.startActivity(intent)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } else if ("meInfo" == authority) {
                    // MeInfoActivityV2 is started from the top activity rather than from context,
                    // carrying the link's code and bind_type.
                    val code = uri.getQueryParameter("code")
                    val bindType = uri.getQueryParameter("bind_type")
                    val activity = ActivityStack.getInstance().getTopActivity()
                    val intent = Intent(activity, MeInfoActivityV2::class.java)
                    intent.putExtra("code", code)
                    intent.putExtra("bind_type", bindType)
                    activity.startActivity(intent)
                }
            } else {
                // The four tab authorities hand the whole uri and its authority to
                // AppNavigator.openCommunityUri. Any Throwable there is printed, and jumpToPage
                // still returns true.
                log.info("-------discoverGame-----------")
                try {
                    AppNavigator.openCommunityUri(context, uri, authority)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } else if (TextUtils.equals("downloadapp", scheme)) {
            installApp(context, request, fromFastDownload)
        } else if (TextUtils.equals("file", scheme)) {
            // file and content URIs both go to ExternalAppInstallUtil.handle.
            ExternalAppInstallUtil.handle(context, uri)
        } else if (TextUtils.equals("content", scheme)) {
            ExternalAppInstallUtil.handle(context, uri)
        } else {
            // The order of these checks decides the outcome. For example, an https link on the
            // official site carrying open_in_browser=true is claimed by the official-site branch
            // before the open_in_browser check is reached, so it does not open in the browser.
            if (StoreLinkChecker.isStoreDetailsUrl(uri)) {
                // A store details link must carry an id. Without it the link is rejected with
                // false, and with it the package's detail page opens using the request's source
                // stats.
                val appId = uri.getQueryParameter("id")
                if (TextUtils.isEmpty(appId)) {
                    return false
                }
                AppNavigator.openAppDetailFromPage(
                    context,
                    SimpleDisplayInfo.create(
                        null, null,
                        AppDigest.fromPackageName(appId).getPackageName(),
                    ),
                    request.sourceStats,
                    null,
                )
            } else if (TextUtils.equals("UnknowUrlOpenDefaultBrowser", sourceTag)) {
                // This source tag sends any link not caught by the store check to the browser,
                // using the rewritten url. The tag string is compared exactly as spelled.
                AppNavigator.openInBrowser(context, url)
            } else if (!TextUtils.isEmpty(youtubeId)) {
                // A non-empty video id opens the player with a TubeInfo whose id is that value and
                // whose playUrl is the rewritten url.
                AppNavigator.openTordaNixWith(context, TubeInfoProtos.TubeInfo().apply { id = youtubeId; playUrl = url })
            } else if (url.startsWith("/custom/image") && url.contains("?")) {
                // Everything after the first "?" is passed as the content string. For example,
                // "/custom/image?a.png" yields "a.png". The image position is then reported.
                val customUrl = url.substring(url.indexOf("?") + 1, url.length)
                if (!TextUtils.isEmpty(customUrl)) {
                    AppNavigator.openTordaNixWith(context, customUrl)
                    reportCommentPosition(
                        context, R.string.log_event_comment_position_image,
                        spannedTitle,
                    )
                }
            } else if (AppNavigator.isOfficialSiteUri(uri)) {
                /* ---------- 站内深度链接 ---------- */
                reportDownloadDeepLink(context, uri)
                // reportDownloadDeepLink runs for every official-site link first. The link-type
                // checks then run in this fixed order, and the first match wins. Links matching
                // none of them open as web pages.
                if (AppNavigator.isAppDetailLink(uri)) {
                    // Path segment 1 is passed to SimpleDisplayInfo.newInstance as the package
                    // name. DETAILS, REVIEWS and POSTS set open positions 0, 1 and 2; any other
                    // openPosition leaves the default. openInApp then chooses community or
                    // AppNavigator navigation.
                    val paths = uri.pathSegments
                    val openPosition = uri.getQueryParameter("openPosition")
                    val displayInfo =
                        SimpleDisplayInfo.newInstance(paths.getOrNull(1))
                    if (TextUtils.equals(openPosition, "DETAILS")) {
                        displayInfo.setOpenPosition(0)
                    } else if (TextUtils.equals(openPosition, "REVIEWS")) {
                        displayInfo.setOpenPosition(1)
                    } else if (TextUtils.equals(openPosition, "POSTS")) {
                        displayInfo.setOpenPosition(2)
                    }
                    val sourceParams = request.sourceStats
                    if (openInApp) {
                        CommunityNavigation.startAppDetail(context, displayInfo, sourceParams, null)
                    } else {
                        AppNavigator.openAppDetailFromPage(context, displayInfo, sourceParams, null)
                    }
                    reportCommentPosition(
                        context,
                        R.string.log_event_comment_position_link_app_details, spannedTitle,
                    )
                } else if (AppNavigator.isCommentReplyLink(uri)) {
                    // Segments 1 and 2 become the comment id and package name; a shorter path
                    // passes null for the missing ones.
                    val paths = uri.pathSegments
                    openCommentDetail(
                        paths.getOrNull(1),
                        paths.getOrNull(2),
                        openInApp,
                        context,
                    )
                    reportCommentPosition(
                        context,
                        R.string.log_event_comment_position_link_app_reply, spannedTitle,
                    )
                } else if (AppNavigator.isUserUri(uri)) {
                    // Segment 1 becomes the user id. The empty UserInfo carries no regType, so
                    // openUserDetail's GUEST check depends only on what UserInfo defaults to.
                    val paths = uri.pathSegments
                    val userId = paths.getOrNull(1)
                    val userInfo = UserInfoProtos.UserInfo()
                    userInfo.id = userId
                    openUserDetail(context, openInApp, userInfo)
                    reportCommentPosition(
                        context,
                        R.string.log_event_comment_position_link_user_details, spannedTitle,
                    )
                } else if (AppNavigator.isInnerMessageAppDetailUri(uri)) {
                    val detailInfo =
                        SimpleDisplayInfo.newInstance(uri.getQueryParameter("package_name"))
                    val sourceParams = request.sourceStats
                    if (openInApp) {
                        CommunityNavigation.startAppDetail(context, detailInfo, sourceParams, null)
                    } else {
                        AppNavigator.openAppDetailFromPage(context, detailInfo, sourceParams, null)
                    }
                } else if (AppNavigator.isInnerMessageUserDetailUri(uri)) {
                    val userId = uri.getQueryParameter("user_id")
                    val userInfo = UserInfoProtos.UserInfo()
                    userInfo.id = userId
                    openUserDetail(context, openInApp, userInfo)
                } else if (AppNavigator.isInnerMessageCommentDetailUri(uri)) {
                    val commentId = uri.getQueryParameter("comment_id")
                    openCommentDetail(commentId, null, openInApp, context)
                } else if (AppNavigator.isHashtagUri(uri)) {
                    // The hashtag name is segment 1. With only one segment it is null and no page
                    // opens, but the hashtag position is still reported below.
                    val seg = uri.pathSegments
                    if (!seg.isEmpty()) {
                        val hashTag = seg.getOrNull(1)
                        if (!TextUtils.isEmpty(hashTag)) {
                            val hashTagDetail =
                                HashtagDetailInfoProtos.HashtagDetailInfo()
                            hashTagDetail.aiHeadlineInfo = AIHeadlineInfoProtos.AIHeadlineInfo()
                            hashTagDetail.name = hashTag
                            if (openInApp) {
                                CommunityNavigation.startHashtagDetail(context, hashTagDetail)
                            } else {
                                AppNavigator.openHashtagDetail(context, null, hashTagDetail)
                            }
                        }
                    }
                    reportCommentPosition(
                        context, R.string.log_event_comment_position_link_hash_tag,
                        spannedTitle,
                    )
                } else if (AppNavigator.isTopicUri(uri)) {
                    // For topics the position is reported before the page opens, and the original
                    // uri string is opened rather than the rewritten url.
                    reportCommentPosition(
                        context, R.string.log_event_comment_position_link_topic, spannedTitle,
                    )
                    openWebRequest(context, openInApp, uri.toString(), request)
                } else if (AppNavigator.isCommentPathLink(uri)) {
                    val path = uri.pathSegments
                    // The comment id is segment 3, so the path needs at least four segments. A
                    // shorter path opens and reports nothing.
                    if (path.size > 3) {
                        val commentId = path[3]
                        openCommentDetail(commentId, null, openInApp, context)
                        reportCommentPosition(
                            context, R.string.log_event_comment_position_link_app_reply,
                            spannedTitle,
                        )
                    }
                } else if (AppNavigator.isDownloadLink(uri)) {
                    // 构造跳转信息
                    val path = uri.pathSegments
                    val packageName = path.getOrNull(1)
                    // With install=auto the install is started and the detail page is opened as
                    // well. An empty package segment does neither.
                    val installApp = TextUtils.equals(uri.getQueryParameter("install"), "auto")
                    if (!TextUtils.isEmpty(packageName)) {
                        if (installApp) {
                            AppUtils.installAppByPackage(context, packageName!!, null, null)
                        }
                        val detailInfo = SimpleDisplayInfo.newInstance(packageName)
                        val sourceParams = request.sourceStats
                        if (openInApp) {
                            CommunityNavigation.startAppDetail(
                                context, detailInfo,
                                sourceParams, null,
                            )
                        } else {
                            AppNavigator.openAppDetailFromPage(context, detailInfo, sourceParams, null)
                        }
                    }
                } else {
                    val host = uri.host
                    // Remaining official links whose host starts with "i" open the rewritten url
                    // and then report the browser position. All others report the request position
                    // first and then open the original uri string.
                    if (host != null && host.startsWith("i")) {
                        openWebRequest(
                            context,
                            openInApp, url, request,
                        )
                        reportCommentPosition(
                            context, R.string.log_event_comment_position_link_browser,
                            spannedTitle,
                        )
                    } else {
                        reportCommentPosition(
                            context, R.string.log_event_comment_position_link_request,
                            spannedTitle,
                        )
                        openWebRequest(context, openInApp, uri.toString(), request)
                    }
                }
            } else if (("http" == uri.scheme || "https" == uri.scheme) &&
                "true" == uri.getQueryParameter("open_in_browser")
            ) {
                // An http(s) link with open_in_browser=true opens in the external browser using
                // the rewritten url.
                AppNavigator.openInBrowser(context, url)
            } else if (("http" == uri.scheme || "https" == uri.scheme) && preferBrowser) {
                // When allowBrowser is true, any other http(s) link becomes a web page through
                // openWebRequest. When it is false, such links fall through to the final else and
                // the result is false.
                openWebRequest(context, openInApp, url, request)
                reportCommentPosition(
                    context, R.string.log_event_comment_position_link_browser,
                    spannedTitle,
                )
            } else if ("scheme" == uri.scheme &&
                !TextUtils.isEmpty(uri.getQueryParameter("detial"))
            ) {
                return openSchemeIntent(
                    context,
                    url.replace("scheme://action?detial=", ""),
                )
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Builds navigation extras from the link's source parameters, sends the click reports, then
     * opens the cleaner selected by sub_type. Reporting always happens before navigation, and
     * every call ends in exactly one cleaner launch.
     */
    @JvmStatic
    fun startGarbageCleaner(context: Context, uri: Uri) {
        val extra = LinkedHashMap<String, String?>()
        extra["garbage_cleaning_source_type"] = uri.getQueryParameter("garbage_cleaning_source_type")
        extra["source_type"] = uri.getQueryParameter("source_type")
        extra["source_pop_type"] = uri.getQueryParameter("source_pop_type")
        extra["source_push_type"] = uri.getQueryParameter("source_push_type")
        extra["source_position"] = uri.getQueryParameter("source_position")
        extra["recommend_id"] = uri.getQueryParameter("recommend_id")
        extra["storage_total_size"] = uri.getQueryParameter("storage_total_size")
        extra["storage_available_size"] = uri.getQueryParameter("storage_available_size")
        extra["is_from_push"] = uri.getQueryParameter("is_from_push")
        extra["preActivityPositionTagName"] = uri.getQueryParameter("position")
        extra["preActivitySmallPositionTagName"] = uri.getQueryParameter("small_position")
        extra["backLink"] = uri.getQueryParameter("backLink")

        // Toolbar pushes send a QuaviRix click. Other links with source_type "3" send a "clck"
        // event built on a new View; any other source sends no click event here.
        if ("toolbar_push" == uri.getQueryParameter("source_push_type")) {
            QuaviRixReporter.reportClick(uri)
        } else if ("3" == uri.getQueryParameter("source_type")) {
            // 消息推送打开垃圾清理的点击上报
            val pushClickMap = HashMap<String, Any?>()
            // 弹窗/通知通用参数（来自 URI）
            pushClickMap["pop_id"] = uri.getQueryParameter("pop_id")
            pushClickMap["pop_type"] = uri.getQueryParameter("pop_type")
            pushClickMap["monitor_type"] = uri.getQueryParameter("monitor_type")
            pushClickMap["pop_content"] = uri.getQueryParameter("pop_content")
            pushClickMap["pop_first_type"] = uri.getQueryParameter("pop_first_type")
            pushClickMap["link_url"] = uri.getQueryParameter("link_url")
            pushClickMap["recommend_id"] = uri.getQueryParameter("recommend_id")
            pushClickMap["storage_total_size"] = uri.getQueryParameter("storage_total_size")
            pushClickMap["storage_available_size"] = uri.getQueryParameter("storage_available_size")
            pushClickMap["is_from_push"] = uri.getQueryParameter("is_from_push")

            // 从URI中解析内部sub_type：agame://start-garbage-activity?sub_type=xxx
            var internalType: String? = null
            try {
                // The string is parsed again and the authority re-checked. When this method is
                // reached through an authority other than start-garbage-activity, pop_function
                // stays null. A missing or empty sub_type becomes "basic_cleaner".
                val parsedUri = Uri.parse(uri.toString())
                val host = parsedUri.getAuthority()
                if ("start-garbage-activity" == host) {
                    internalType = parsedUri.getQueryParameter("sub_type")
                    if (internalType == null || internalType.length == 0) {
                        internalType = "basic_cleaner"
                    }
                }
            } catch (ignore: Exception) {
            }
            pushClickMap["pop_function"] = internalType
            val decorView = View(context)
            DatongTracker.bindElement(decorView, "pop", pushClickMap, false)
            DatongTracker.reportViewEvent("clck", decorView, pushClickMap, null)
        }

        val type = uri.getQueryParameter("sub_type")
        // A launch event is reported on every call: PUSH_TOOLBAR for toolbar pushes, otherwise
        // GARBAGE_CLEAN.
        if ("toolbar_push" == uri.getQueryParameter("source_push_type")) {
            AppClientStats.reportLaunch(AppClientEvent.PUSH_TOOLBAR)
        } else {
            AppClientStats.reportLaunch(AppClientEvent.GARBAGE_CLEAN)
        }

        // 内页打开指定类型的清理页面
        if (TextUtils.equals(type, "new_clean_home")) {
            // 打开新版垃圾清理主页
            AppNavigator.openCleanMain(context, extra)
        } else if (TextUtils.equals(type, "app_cleaner")) {
            // app卸载残余文件清理
            val targetPackageName = uri.getQueryParameter("package_name")
            // AppCleanerManager.appTargets is searched linearly for the first entry with the same
            // package name. Only a match adds package_name to the extras; without a match, or with
            // an empty package, the same AppClean function is launched without it.
            var appCleanInfo: AppCleanInfo? = null
            if (!TextUtils.isEmpty(targetPackageName)) {
                for (targetInfo in AppCleanerManager.appTargets) {
                    if (targetInfo.packageName == targetPackageName) {
                        appCleanInfo = targetInfo
                        break
                    }
                }
            }
            if (appCleanInfo == null) {
                // 未找到目标应用，直接打开残余文件清理
                CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.AppClean,
                    extra as Map<String, String>)
            } else {
                // 找到目标应用时带上包名
                extra["package_name"] = targetPackageName
                CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.AppClean,
                    extra as Map<String, String>)
            }
        } else if (TextUtils.equals(type, "battery_saver")) {
            // 打开省电模式功能
            CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.BatterySaver, extra as Map<String, String>)
        } else if (TextUtils.equals(type, "duplicate_files")) {
            // 打开重复文件清理功能
            CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.DuplicateFile, extra as Map<String, String>)
        } else if (TextUtils.equals(type, "large_files")) {
            // 打开大文件清理功能
            CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.LargeFile, extra as Map<String, String>)
        } else if (TextUtils.equals(type, "image_clean")) {
            // 打开图片清理功能
            CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.ImageClean, extra as Map<String, String>)
        } else if (TextUtils.equals(type, "video_clean")) {
            // 打开视频清理功能
            CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.VideoClean, extra as Map<String, String>)
        } else if (TextUtils.equals(type, "audio_clean")) {
            // 打开音频清理功能
            CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.AudioClean, extra as Map<String, String>)
        } else if (TextUtils.equals(type, "notification_clean")) {
            // 打开通知栏清理功能
            CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.NotificationClean, extra as Map<String, String>)
        } else {
            // 无子类型或非法类型，打开清理首页
            CleanFunctionLimiter.tryLaunchFunction(context, CleanFunctionLimiter.CleanFunction.BasicClean, extra as Map<String, String>)
        }
    }

    /**
     * The query key and intent key for the message type come from a string resource, and the type
     * defaults to "REPLY" when absent or empty. Null extras become "". The activity is started
     * from the given context with no extra flags. Reports follow for source_type "2" (popup) or
     * "3" (push), and a type outside the four listed reports nothing.
     */
    @JvmStatic
    fun startMessageActivity(context: Context, uri: Uri) {
        var messageType = uri.getQueryParameter(context.getString(R.string.message_type_key))
        if (messageType == null || messageType.isEmpty()) {
            messageType = "REPLY"
        }
        val extra = LinkedHashMap<String, String?>()
        extra["source_type"] = uri.getQueryParameter("source_type")
        extra["source_push_id"] = uri.getQueryParameter("source_push_id")
        extra["source_pop_type"] = uri.getQueryParameter("source_pop_type")
        extra["is_from_push"] = uri.getQueryParameter("is_from_push")
        val intent = Intent(context, MessageActivity::class.java)
        if (!extra.isEmpty()) {
            for (key in extra.keys) {
                var value = extra[key]
                if (value == null) {
                    value = ""
                }
                intent.putExtra(key, value)
            }
        }
        intent.putExtra(context.getString(R.string.message_type_key), messageType)
        intent.putExtra(context.getString(R.string.message_back_key), true)
        context.startActivity(intent)

        val sourceType = uri.getQueryParameter("source_type")
        // Example: source_type=2 with an INNER_MESSAGE type reports INNER_MESSAGE_POPUP both as a
        // launch and as a push click. The same type with source_type=3 reports INNER_MESSAGE_PUSH
        // instead.
        if ("2" == sourceType) {
            when (messageType) {
                "INNER_MESSAGE" -> {
                    AppClientStats.reportLaunch(AppClientEvent.INNER_MESSAGE_POPUP)
                    AppClientStats.reportPushClick(AppClientEvent.INNER_MESSAGE_POPUP)
                }

                "VOTE" -> {
                    AppClientStats.reportLaunch(AppClientEvent.VOTE_POPUP)
                    AppClientStats.reportPushClick(AppClientEvent.VOTE_POPUP)
                }

                "REPLY" -> {
                    AppClientStats.reportLaunch(AppClientEvent.REPLY_POPUP)
                    AppClientStats.reportPushClick(AppClientEvent.REPLY_POPUP)
                }

                "USER_AT" -> {
                    AppClientStats.reportLaunch(AppClientEvent.USER_AT_POPUP)
                    AppClientStats.reportPushClick(AppClientEvent.USER_AT_POPUP)
                }
            }
        } else if ("3" == sourceType) {
            when (messageType) {
                "INNER_MESSAGE" -> {
                    // 站内信推送点击
                    AppClientStats.reportLaunch(AppClientEvent.INNER_MESSAGE_PUSH)
                    AppClientStats.reportPushClick(AppClientEvent.INNER_MESSAGE_PUSH)
                }

                "VOTE" -> {
                    // 投票推送点击
                    AppClientStats.reportLaunch(AppClientEvent.VOTE_PUSH)
                    AppClientStats.reportPushClick(AppClientEvent.VOTE_PUSH)
                }

                "REPLY" -> {
                    // 回复推送点击
                    AppClientStats.reportLaunch(AppClientEvent.REPLY_PUSH)
                    AppClientStats.reportPushClick(AppClientEvent.REPLY_PUSH)
                }

                "USER_AT" -> {
                    // at推送点击
                    AppClientStats.reportLaunch(AppClientEvent.USER_AT_PUSH)
                    AppClientStats.reportPushClick(AppClientEvent.USER_AT_PUSH)
                }
            }
        }
    }

    /**
     * Opens a web page either inside the community flow, through CommonActivity with a WebPage
     * OpenConfig, or through AppNavigator.openWebPage. In both paths the request's extras travel
     * with the page. The URL may first gain a "dt" tracking parameter.
     */
    @JvmStatic
    fun openWebRequest(
        context: Context,
        openInApp: Boolean,
        targetUrl: String,
        request: LinkRequest,
    ) {
        var rewritten = targetUrl
        val sourceParams = request.sourceStats
        if (sourceParams != null) {
            // OkHttp's toHttpUrlOrNull returns null for non-http(s) or malformed strings, so those
            // URLs pass through without dt. For an http(s) URL with source stats, "dt" is appended
            // after any existing query, carrying the five source fields as JSON.
            val originUrl = rewritten.toHttpUrlOrNull()
            if (originUrl != null) {
                val params = HashMap<String, Any?>()
                params["source_scene"] = sourceParams.scene.toString()
                params["source_module_name"] = sourceParams.moduleName
                params["source_model_type"] = sourceParams.modelType.toString()
                params["source_position"] = sourceParams.position.toString()
                params["source_small_position"] = sourceParams.smallPosition.toString()
                rewritten = originUrl.newBuilder()
                    .addQueryParameter("dt", JsonUtils.toJson(JsonUtils.getGson(), params))
                    .toString()
            }
        }

        if (openInApp) {
            val extra = request.extras
            val config = OpenConfigProtos.OpenConfig()
            config.type = "WebPage"
            config.url = rewritten
            val bundle = AppNavigator.copyOpenConfigToBundle(config, extra)
            val intent = Intent(context, CommonActivity::class.java)
            intent.putExtras(bundle)
            CommunityNavigation.startActivityWithCommunity(context, intent)
        } else {
            AppNavigator.openWebPage(context, rewritten, request.extras)
        }
    }

    @JvmStatic
    fun openCommentDetail(
        commentId: String?, packageName: String?, openInApp: Boolean,
        context: Context,
    ) {
        // In-app opening needs a non-null id. The pattern accepts an optional sign followed by
        // zero or more digits. "123" becomes 123. "abc" becomes 0. "" matches but toLongOrNull
        // gives null, so 0. A digit string too long for Long also ends as 0. Outside the app flow,
        // the id is passed on unchecked, even when null.
        if (openInApp) {
            if (commentId != null) {
                val comment = CommentInfoProtos.CommentInfo()
                val isDigit =
                    Pattern.compile("^[-\\+]?[\\d]*$").matcher(commentId).matches()
                comment.id = if (isDigit) commentId.toLongOrNull() ?: 0L else 0L

                val item = CmsResponseProtos.CmsItemList()
                item.commentInfo = comment
                // The package is attached as AppDetailInfo only when non-empty, so comment-only
                // links send an item without appInfo.
                if (!TextUtils.isEmpty(packageName)) {
                    val displayInfo = AppDetailInfoProtos.AppDetailInfo()
                    displayInfo.packageName = packageName
                    item.appInfo = displayInfo
                }

                val type = CommentType.NORMAL
                val intent = CommentSecondActivity.createIntent(
                    context, item, type,
                    "", "", false, "",
                )
                CommunityNavigation.startActivityWithCommunity(context, intent)
            }
        } else {
            AppNavigator.openCommentById(context, commentId, packageName)
        }
    }

    @JvmStatic
    fun openUserDetail(
        context: Context,
        openInApp: Boolean,
        userInfo: UserInfoProtos.UserInfo,
    ) {
        // In-app opening requires a non-empty user id and a regType other than "GUEST"; otherwise
        // nothing opens. The AppNavigator path receives the UserInfo without these checks.
        if (openInApp) {
            if (!TextUtils.isEmpty(userInfo.id) &&
                "GUEST" != userInfo.regType
            ) {
                val bean = UserInfoBean.fromUserInfo(userInfo)
                val intent = Intent(context, UserDetailActivity::class.java)
                intent.putExtra("key_param_user_info", bean)
                CommunityNavigation.startActivityWithCommunity(context, intent)
            }
        } else {
            AppNavigator.openUserDetail(context, userInfo)
        }
    }

    /**
     * 使用外部浏览器打开URL，处理URL解码和空值检查
     * @param context 上下文
     * @param encodedUrl URL字符串，可能是URL编码的
     * @return 如果成功打开返回true，否则返回false
     */
    @JvmStatic
    fun openExternalUrl(context: Context, encodedUrl: String?): Boolean {
        // The string is URL-decoded before opening. NEW_TASK is added when context is not an
        // Activity, because the platform requires it for starts from other contexts. If decoding
        // throws (for example a stray "%") or the start fails, the raw string is tried once more.
        // False is returned only for empty input or when both attempts throw.
        if (TextUtils.isEmpty(encodedUrl)) {
            return false
        }
        try {
            val decodedUrl = URLDecoder.decode(encodedUrl, "UTF-8")
            val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(decodedUrl))
            if (context !is Activity) {
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(urlIntent)
            return true
        } catch (e: Exception) {
            log.error("Failed to decode URL for external opening", e)
            try {
                val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(encodedUrl))
                if (context !is Activity) {
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(urlIntent)
                return true
            } catch (ex: Exception) {
                log.error("Failed to open URL externally", ex)
            }
        }
        return false
    }

    // ---- Helpers ------------------------------------------------
    @JvmStatic
    fun installApp(
        context: Context,
        request: LinkRequest,
        fromFastDownload: Boolean,
    ) {
        // Query values decode "+" as a space, so literal plus signs are escaped first.
        // "app_digest=a+b" then yields "a+b" instead of "a b".
        var parsedUri: Uri? = null
        try {
            parsedUri = Uri.parse(request.url.replace("+", "%2B"))
        } catch (ignored: Exception) {
        }
        val uri: Uri = parsedUri!!
        val encodedDigest = uri.getQueryParameter("app_digest")
        val reportJson = AnalyticsUtils.valueOrNone(uri.getQueryParameter("report_context"))

        var recommendId: String = ""
        var fastDownloadId: String = ""
        var fastDownloadType: String = ""
        // JSONObject.get throws when a key is absent. A missing fast_download_id leaves both id
        // and type as "", while a missing fast_download_type keeps the id and leaves the type "".
        // A report_context that is not JSON also lands in the outer catch.
        try {
            val reportObj = JSONObject(reportJson)
            fastDownloadId = reportObj["fast_download_id"].toString()
            try {
                fastDownloadType = reportObj["fast_download_type"].toString()
                log.info("-----fastDownloadId----$fastDownloadId")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            fastDownloadId = ""
            e.printStackTrace()
        }
        try {
            // The report JSON is parsed a second time for recommend_id, which is then URI-encoded.
            // When it is missing the value stays "".
            recommendId = JSONObject(reportJson)["recommend_id"].toString()
            recommendId = Uri.encode(recommendId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A link without app_digest stops here, after the JSON parsing but before any launch
        // report or install.
        if (TextUtils.isEmpty(encodedDigest)) {
            return
        }
        val customParams = LinkedHashMap<String?, String?>()
        // The launch event is chosen as follows: fromFastDownload gives MICRO_DOWNLOAD_FAST; a
        // type equal to the ordinal of ACTIVE_TYPE_H5_FAST_DOWNLOAD, as a string, gives
        // MICRO_DOWNLOAD_H5_FAST; anything else, including "", gives MICRO_DOWNLOAD_H5_NORMAL.
        if (fromFastDownload) {
            AppClientStats.reportLaunch(AppClientEvent.MICRO_DOWNLOAD_FAST)
        } else if (fastDownloadType == ActiveTypeEnum.ActiveType.ACTIVE_TYPE_H5_FAST_DOWNLOAD.ordinal.toString()) {
            AppClientStats.reportLaunch(AppClientEvent.MICRO_DOWNLOAD_H5_FAST)
        } else {
            AppClientStats.reportLaunch(AppClientEvent.MICRO_DOWNLOAD_H5_NORMAL)
        }
        // customParams always holds active_type, possibly "", so when the detail page opens its
        // bundle carries that single key.
        customParams["active_type"] = fastDownloadType

        val openDetail = TextUtils.equals(uri.getQueryParameter("open_detail"), "1")
        // If the digest does not parse, a new AppDigest is created with the raw app_digest text as
        // its package name.
        var appDigest = AppDigest.parse(encodedDigest)
        if (appDigest == null) {
            appDigest = AppDigest()
            appDigest.setPackageName(encodedDigest)
        }
        // open_detail=1 opens the detail page and also starts the download. A fast download from
        // inside MainTabActivity does nothing more here. Every other case starts the download
        // without opening the page. Both starts use scene 6008L.
        if (openDetail) {
            val displayInfo = SimpleDisplayInfo.newInstance(appDigest.getPackageName())
            var bundle: Bundle? = null
            if (!customParams.isEmpty()) {
                bundle = Bundle()
                for (key in customParams.keys) {
                    bundle.putString(key, customParams[key])
                }
            }
            AppNavigator.openAppDetail(context, displayInfo, null, bundle)
            startFastDownload(
                6008L, context, appDigest.getPackageName(), recommendId, fastDownloadId,
                fastDownloadType,
            )
        } else if (fromFastDownload && context is MainTabActivity) {
            // MainTabActivity 中的快速下载不在这里启动下载
        } else {
            startFastDownload(
                6008L, context, appDigest.getPackageName(), recommendId, fastDownloadId,
                fastDownloadType,
            )
        }
    }

    /**
     * Logs a deep-link click only when path segment 1 is "download" and from=details. The event
     * name is "fast_download" when fast_download=1 and "download" otherwise. A null context or a
     * path without segments logs nothing.
     */
    @JvmStatic
    fun reportDownloadDeepLink(context: Context?, uri: Uri) {
        if (context == null) {
            return
        }
        val pathSegments = uri.pathSegments
        if (pathSegments == null || pathSegments.size == 0) {
            return
        }
        // With a single path segment, getOrNull(1) yields null, which fails the equality check
        // below, so no click is logged.
        val decodeSegments = pathSegments.getOrNull(1)
        val fromTo = uri.getQueryParameter("from")

        if (TextUtils.equals("download", decodeSegments) && TextUtils.equals("details", fromTo)) {
            val eventType =
                if (TextUtils.equals("1", uri.getQueryParameter("fast_download"))) {
                    "fast_download"
                } else {
                    "download"
                }
            AnalyticsLogger.logClick(
                0L, context, eventType, uri.toString(),
                context.getString(R.string.log_event_deepLink),
            )
        }
    }

    /**
     * A null headline reports nothing. A summary of exactly "HeadLine" logs a comment interaction
     * with the resolved event string and the headline's timestamp. Separately, when info is
     * present, an AI headline event is tracked with 24 for the image position and 6 for any other.
     */
    @JvmStatic
    fun reportCommentPosition(
        context: Context, resId: Int,
        headline: SpannedHeadline?,
    ) {
        if (headline == null) {
            return
        }
        // check the summary.
        if ("HeadLine" == headline.summary) {
            AnalyticsLogger.logCommentInteraction(context, context.getString(resId), headline.timestamp)
        }
        // The image case is detected by comparing resolved strings rather than resource ids, so
        // any resource whose text matches the image position string is treated as the image case.
        headline.info?.let { info ->
            AiHeadlineTracker.trackAiHeadlineEvent(
                context,
                info,
                if (TextUtils.equals(
                        context.getString(resId),
                        context.getString(R.string.log_event_comment_position_image),
                    )
                ) {
                    24
                } else {
                    6
                },
            )
        }
    }

    /**
     * Starts an ACTION_VIEW intent only when some activity resolves it, and returns true only
     * after that start. An unresolved intent returns false. A Throwable is printed, recorded to
     * Crashlytics and also yields false.
     */
    @JvmStatic
    fun openSchemeIntent(context: Context, detailUrl: String): Boolean {
        try {
            val uri = Uri.parse(detailUrl)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                return true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return false
    }

    /**
     * Appends the source push parameters collected from baseUri, unencoded. "p" with {a=1, b=2}
     * becomes "p?a=1&b=2", and "p?x=0" becomes "p?x=0&a=1&b=2". Any "?" in the target, even inside
     * a fragment, counts as an existing query. A null target yields null, and an empty parameter
     * map returns the target unchanged.
     */
    @JvmStatic
    fun appendQueryParams(baseUri: Uri, targetUrl: String?): String? {
        if (targetUrl == null) {
            return null
        }
        val params = LinkLauncher.collectSourcePushParams(baseUri)
        if (params.isEmpty()) {
            return targetUrl
        }
        var hasQuery = targetUrl.contains("?")
        val builder = StringBuilder(targetUrl)
        for (key in params.keys) {
            val separator = if (hasQuery) "&" else "?"
            builder.append(separator).append(key).append("=").append(params[key])
            hasQuery = true
        }
        return builder.toString()
    }

    /** 跳转请求参数。 */
    class LinkRequest(var url: String) {
        var openInApp: Boolean = false
        /**
         * Headline passed to reportCommentPosition. When it is null, no position events are sent
         * for this request.
         */
        @JvmField var positionInfo: SpannedHeadline? = null
        /**
         * Compared only with "UnknowUrlOpenDefaultBrowser", which sends unmatched non-agame links
         * to the browser.
         */
        var sourceTag: String? = null
        /**
         * Bundle forwarded to web page openings and, in articlePage links, filled with countdown
         * and task values.
         */
        var extras: Bundle? = null
        /**
         * When set, supplies the "dt" parameter in openWebRequest and the source parameters for
         * app detail openings.
         */
        @JvmField var sourceStats: SearchParams? = null
        /**
         * Defaults to true, so plain http(s) links open as web pages. When false, such links make
         * jumpToPage return false.
         */
        var allowBrowser: Boolean = true
    }
}
