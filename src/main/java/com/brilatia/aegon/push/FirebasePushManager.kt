/*
 * Takes a raw push payload string, reports each stage to PopupReporter with numeric status codes,
 * and decides whether the payload becomes a shown popup. doHandlerRemoteMsg pulls the report_info
 * fragment out of the raw text and parses the message into a RemotePushData. If the message asks
 * for it, requestPullInfo fetches fuller content from the server. handlePushData then builds a
 * localized PushData, picks a PopUpCondition adapter by type, and runs it through several gates
 * before prepare and PushRecordManager. Each stage runs in the MainScope coroutine started by
 * doHandlerRemoteMsg. The companion packageNames list, when filled, changes what every later pull
 * request sends.
 */
package com.brilatia.aegon.push

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import app.booster.task.AppInstallChecker
import app.push.ApkUpdatePushHandler
import app.push.AutoPopupSearchPushAdapter
import app.push.CustomerServicePushAdapter
import app.push.GoUserPushAdapter
import app.push.HotSearchPushAdapter
import app.push.NewUserPushAdapter
import app.push.NewUserTaskPushAdapter
import app.push.OrderPushAdapter
import app.push.LorroVoPushAdapter
import app.push.PackagePushAdapter
import app.push.PointsTipsPushHandler
import app.push.PreGoPushAdapter
import app.push.PreGoTaskPushAdapter
import app.push.SearchPushAdapter
import app.push.TopicPushAdapter
import app.util2.ApkUtils
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.brilatia.aegon.access.AccessHeadInfo
import com.brilatia.aegon.push.base.PassThroughPopUpAdapter
import com.brilatia.aegon.push.base.PopUpCondition
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.LanguageUtils
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import com.community.application.CommunityApplicationLike
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoReq
import com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoRsp
import components.HttpClient2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2

class FirebasePushManager(context: Context) {
    /**
     * MainScope runs the launched work on the main dispatcher, and nothing shown here ever cancels
     * this scope.
     */
    private val scope: CoroutineScope = MainScope()
    /**
     * Built in init with LOWER_CASE_WITH_UNDERSCORES, so a camelCase field such as msgType maps to
     * the JSON key msg_type; handlePushData uses its own plain Gson instead of this one.
     */
    val gson: Gson

    companion object {
        private val logger = Logger2("Push|FirebasePushManager")
        /**
         * A non-empty list takes precedence over CommunityDownloadButton.openPackages as the
         * package names sent in each pull request.
         */
        val packageNames = ArrayList<String>()

        /** 将 "{key=value, ...}" 形式的字符串解析为 Map */
        fun parseReportInfo(reportInfoJson: String): HashMap<String, String> {
            val reportInfoMap = HashMap<String, String>()
            val pairs = reportInfoJson.substring(1, reportInfoJson.length - 1)
            for (keyValue in pairs.split(",".toRegex()).toTypedArray()) {
                val keyValues = keyValue.split("=".toRegex()).toTypedArray()
                reportInfoMap[keyValues[0].trim { it <= ' ' }] = keyValues[1].trim { it <= ' ' }
            }
            return reportInfoMap
        }
    }

    init {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        gson = gsonBuilder.create()
    }

    /**
     * The lock only covers the synchronous part of this method; launch returns at once, so two
     * messages can still be processed concurrently inside the coroutine.
     */
    @Synchronized
    fun doHandlerRemoteMsg(pushMessage: String) {
        val reporter = PopupReporter
        logger.info("pushMessage: $pushMessage")

        var reportInfoMap: Map<String, String>? = null
        try {
            // The raw JSON is rewritten as text rather than parsed: for
            // {"report_info":"{\"a\":\"1\"}"} the part after the key is {\"a\":\"1\"}"}, and the
            // replacements turn it into {a=1}, the shape parseReportInfo expects. A message
            // without the key makes index 1 throw, which the catch below absorbs.
            val reportInfo = pushMessage.split("\"report_info\":\"".toRegex())
                .toTypedArray()[1]
                .replace("\"}\"", "")
                .replace("\"", "")
                .replace(":", "=")
                .replace("\\", "")

            reportInfoMap = parseReportInfo(reportInfo)
        } catch (throwable: Throwable) {
            throwable.message
            AppLogger.logError()
        }

        // Copying into a val gives the coroutine a fixed reference and lets the later null check
        // smart-cast it.
        val finalReportInfoMap = reportInfoMap
        scope.launch {
            try {
                // An empty message is reported as status 5 and an unparseable one as status 6, and
                // the work stops there in both cases; in either case the report map is usually
                // null already, because extraction failed above.
                if (TextUtils.isEmpty(pushMessage)) {
                    reporter.onPopWithStatus(null, 5, "", finalReportInfoMap)
                    return@launch
                }
                var remotePushData = RemotePushDataParser.parseRemotePushData(pushMessage)
                if (remotePushData == null) {
                    reporter.onPopWithStatus(null, 6, "", finalReportInfoMap)
                    logger.javaClass
                    return@launch
                }

                // This arrival event is sent once for every parsed message, before any branch is
                // chosen.
                reporter.onPopResultType2(
                    remotePushData.msgType,
                    1,
                    0,
                    "",
                    finalReportInfoMap,
                    remotePushData.ext
                )
                remotePushData.toString()
                logger.javaClass

                // 1. 触发预注册自动下载（不关心 pushData）
                if (finalReportInfoMap != null &&
                    PreRegisterAutoDownloadUtil.handleFirebasePushMessage(remotePushData)
                ) {
                    reporter.onPopResultType2(
                        remotePushData.msgType,
                        0,
                        6,
                        "",
                        finalReportInfoMap,
                        remotePushData.ext
                    )
                    return@launch
                } else if (!remotePushData.pullInfo.needPull) {
                    reporter.onPopResultType2(
                        remotePushData.msgType,
                        0,
                        0,
                        "",
                        finalReportInfoMap,
                        remotePushData.ext
                    )
                } else {
                    // 2. 需要从服务端拉取推送内容
                    reporter.onPopResultType2(
                        remotePushData.msgType,
                        0,
                        1,
                        "",
                        finalReportInfoMap,
                        remotePushData.ext
                    )

                    // The pull can return null, which is why the variable is rechecked before
                    // handlePushData.
                    remotePushData = requestPullInfo(remotePushData, finalReportInfoMap)

                    remotePushData.toString()
                    logger.javaClass
                }

                if (remotePushData == null) {
                    logger.javaClass
                    return@launch
                }

                handlePushData(remotePushData, finalReportInfoMap)
            } catch (throwable: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
    }


    /**
     * Turns HttpClient2's callback API into a suspend call: the continuation goes to the response
     * and failure handlers, and this coroutine stays suspended until one of them resumes it with
     * the value this method returns.
     */
    private suspend fun requestPullInfo(
        remotePushData: RemotePushData,
        reportInfoMap: Map<String, String>?
    ): RemotePushData? {
        return suspendCancellableCoroutine { coroutine: CancellableContinuation<RemotePushData?> ->
            val request = HttpClient2.RequestBuilder()
            val pullUrl: String? = remotePushData.pullInfo.pullUrl
            // A missing pullUrl falls back to the named command; otherwise the message's own URL
            // is requested.
            if (TextUtils.isEmpty(pullUrl)) {
                request.command = "acommunity_push_svr_pull_info"
            } else {
                request.setUrl(pullUrl!!)
            }
            val pullInfoReq = PullInfoReq()
            val accessHeadInfo: AccessHeadInfo =
                CommunityApplicationLike.getChannelConfig().getAccessHeadInfo()
            pullInfoReq.businessMsgId = remotePushData.businessMsgId
            pullInfoReq.msgType = remotePushData.msgType
            pullInfoReq.packageNames = if (packageNames.isNotEmpty()) {
                packageNames.toTypedArray()
            } else {
                CommunityDownloadButton.openPackages.toTypedArray()
            }
            // A null update list becomes an empty array, so the field is always set.
            pullInfoReq.updatePackageNames = AppInstallChecker.getInstance(CommunityApplicationLike.getContext()).getUpdateList()
                ?.map { it.packageName }?.toTypedArray()
                ?: arrayOf()
            // User-level settings win, and device language and country are used only when the user
            // value is null or empty.
            pullInfoReq.lang = if (!TextUtils.isEmpty(accessHeadInfo.userInfo.language)) {
                accessHeadInfo.userInfo.language
            } else {
                accessHeadInfo.deviceInfo.language
            }
            pullInfoReq.country = if (!TextUtils.isEmpty(accessHeadInfo.userInfo.countryCode)) {
                accessHeadInfo.userInfo.countryCode
            } else {
                accessHeadInfo.deviceInfo.countryCode
            }
            // A non-numeric or empty userId becomes 0, and that 0 also goes into the signature.
            pullInfoReq.uid = try {
                accessHeadInfo.userInfo.userId.toLong()
            } catch (e: Exception) {
                0L
            }
            pullInfoReq.qimei = accessHeadInfo.userInfo.qimei
            // 签名：各字段以 "_" 拼接并加盐后计算摘要
            val encodeStrList = ArrayList<String?>()
            encodeStrList.add(pullInfoReq.lang)
            encodeStrList.add(pullInfoReq.country)
            encodeStrList.add(pullInfoReq.businessMsgId)
            encodeStrList.add(pullInfoReq.uid.toString())
            encodeStrList.add(pullInfoReq.qimei)
            val sb = StringBuffer()
            for (s in encodeStrList) {
                if (TextUtils.isEmpty(s)) {
                    sb.append("_")
                    continue
                }
                sb.append(s + "_")
            }
            sb.append("PULL_INFO_SIGN_SALT")
            val encodeStr = com.brilatia.aegon.utils.HashUtils.md5Hex(sb.toString())
            logger.javaClass
            pullInfoReq.sign = encodeStr
            val jumpUrl = remotePushData.jumpUrl
            if (jumpUrl != null && jumpUrl.isNotEmpty()) {
                val source = Uri.parse(remotePushData.jumpUrl).getQueryParameter("source")
                if ("firebase" == source) {
                    pullInfoReq.channelType = 1
                } else if ("huawei" == source) {
                    pullInfoReq.channelType = 1
                } else {
                    pullInfoReq.channelType = 1
                }
            } else {
                pullInfoReq.channelType = 1
            }
            request.body = pullInfoReq
            // A null report map is passed to both handlers as an empty map. The response handler
            // also receives this manager.
            request.onResponse(PullInfoRsp::class.java, PushPullResponseHandler(remotePushData, reportInfoMap ?: emptyMap(), coroutine, this@FirebasePushManager)::invoke)
            request.onFailure(PushErrorHandler(remotePushData, reportInfoMap ?: emptyMap(), coroutine)::invoke)
            // Both handlers are registered before execute, so neither outcome is lost.
            request.execute()
        }
    }
    /**
     * 统一处理：映射 PushData → 创建 Adapter → 频控 → 记录
     */
    private suspend fun handlePushData(
        remotePushData: RemotePushData,
        reportInfoMap: Map<String, String>?
    ) {
        val reporter = PopupReporter
        // A push without content becomes null here and ends with status 9.
        val pushData = if (remotePushData.content == null) {
            null
        } else {
            var title = remotePushData.content?.title
            var subtitle = remotePushData.content?.body
            var button = remotePushData.content?.button

            // The typed multiLanguageTitle field only gates this step; the text is read again from
            // rawData at content.multi_language_title under the converted user language key. A
            // parse failure or a missing key keeps content.title. asString sits outside the try,
            // so a non-string value throws up to the coroutine's catch.
            remotePushData.content?.multiLanguageTitle?.let {
                val jo = try {
                    JsonParser.parseString(remotePushData.rawData)
                        .asJsonObject
                        .get("content")
                        .asJsonObject
                        .get("multi_language_title")
                        .asJsonObject
                } catch (_: Exception) { null }

                if (jo != null) {
                    val currentLanguage = LanguageUtils.convertLanguageName(RemotePushDataParser.getUserLanguage())
                    logger.javaClass
                    val languageData = jo.get(currentLanguage)
                    if (languageData != null) {
                        languageData.asString?.let { s ->
                            title = s
                        }
                    }
                }
            } ?: logger.javaClass

            // Same lookup as the title, with content.multi_language_body replacing the body text.
            remotePushData.content?.multiLanguageBody?.let {
                val jo = try {
                    JsonParser.parseString(remotePushData.rawData)
                        .asJsonObject.get("content").asJsonObject
                        .get("multi_language_body").asJsonObject
                } catch (_: Exception) { null }

                if (jo != null) {
                    val currentLanguage = LanguageUtils.convertLanguageName(RemotePushDataParser.getUserLanguage())
                    logger.javaClass
                    jo.get(currentLanguage)?.asString?.let { s ->
                        subtitle = s
                    }
                }
            } ?: logger.javaClass

            // A push whose localized title and body are both null or empty is dropped even when a
            // button exists, and button localization runs only after this check.
            if (title.isNullOrEmpty() && subtitle.isNullOrEmpty()) {
                null
            } else {
                remotePushData.content?.multiLanguageButton?.let {
                    val jo = try {
                        JsonParser.parseString(remotePushData.rawData)
                            .asJsonObject
                            .get("content")
                            .asJsonObject
                            .get("multi_language_button")
                            .asJsonObject
                    } catch (_: Exception) { null }

                    if (jo != null) {
                        val currentLanguage = LanguageUtils.convertLanguageName(RemotePushDataParser.getUserLanguage())
                        logger.javaClass
                        jo.get(currentLanguage)?.asString?.let { s ->
                            button = s
                        }
                    }
                } ?: logger.javaClass

                // intervalHour is -1 when the message carries no interval control.
                val pushData = PushData(
                    remotePushData.msgId,
                    remotePushData.msgType,
                    title,
                    subtitle,
                    button,
                    remotePushData.content.icon,
                    remotePushData.content.banner,
                    remotePushData.jumpUrl,
                    remotePushData.content.style,
                    ext = remotePushData.ext,
                    intervalHour = remotePushData.intervalControl?.intervalHour ?: -1
                )
                // Only entries with a String key and a String or numeric value are copied. Nested
                // objects, arrays and booleans are skipped, and Gson's default Map parsing reads
                // numbers as Double, so 3 becomes "3.0". A parse error is logged and recorded, but
                // the push goes on with whatever was copied.
                try {
                    val reportInfoMapTmp: Map<*, *>? = Gson().fromJson(
                        remotePushData.reportInfo, Map::class.java
                    )
                    if (reportInfoMapTmp != null && !reportInfoMapTmp.isEmpty()) {
                        for (entry in reportInfoMapTmp.entries) {
                            if (entry.key is String && (entry.value is String || entry.value is Int || entry.value is Double || entry.value is Long)) {
                                pushData.reportInfo[entry.key.toString()] = entry.value.toString()
                            }
                        }
                    }
                } catch (e: Exception) {
                    logger.info("reportInfoMap解析错误e=$e")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                // A missing pop_type is reported with code 5 and the raw payload, but the push
                // still continues.
                if (!pushData.reportInfo.containsKey("pop_type")) {
                    reporter.onPopResultType2(
                        pushData.type,
                        0,
                        5,
                        remotePushData.rawData,
                        null,
                        pushData.ext
                    )
                }

                pushData
            }
        }

        if (pushData == null) {
            logger.javaClass
            reporter.onPopWithStatus(
                remotePushData.msgType,
                9,
                "",
                reportInfoMap
            )
            return
        }

        // Status 1 means a PushData was built; the gates below can still drop it.
        reporter.onPopWithStatus(
            pushData.type,
            1,
            "",
            reportInfoMap
        )
        pushData.toString()
        logger.javaClass
        // Matching is exact and case-sensitive, and any unlisted type falls through to
        // PassThroughPopUpAdapter.
        val popUpAdapter: PopUpCondition = when (pushData.type) {
            "NEW_USER" -> NewUserPushAdapter()
            "NEW_USER_TASK" -> NewUserTaskPushAdapter()
            "PRE_GO" -> PreGoPushAdapter()
            "PRE_GO_TASK" -> PreGoTaskPushAdapter()
            "IS_GO_USER" -> GoUserPushAdapter()
            "TASK_NOTIFY" -> PointsTipsPushHandler()
            "AUTO_PUSH_TASK",
            "ACOMMUNITY_TASK_PUSH" -> AutoPopupSearchPushAdapter()
            "AUTO_PUSH" -> HotSearchPushAdapter()
            "PACKAGE" -> PackagePushAdapter()
            "SEARCH",
            "SEARCH_EXPLORE" -> SearchPushAdapter()
            "TOPIC" -> TopicPushAdapter()
            "ORDER_POP" -> OrderPushAdapter()
            "ORDER_REMINDER",
            "lorroVo" -> LorroVoPushAdapter()
            "CUSTOMER_SERVICE" -> CustomerServicePushAdapter()
            "APKPURE_UPDATE" -> ApkUpdatePushHandler()
            else -> PassThroughPopUpAdapter()
        }

        // Only the exact "ORDER_REMINDER" spelling is dropped when notifications are disabled.
        // "lorroVo" shares the adapter but skips this check.
        if (pushData.type == "ORDER_REMINDER") {
            // This runs before isEnabled, so a blocked ORDER_REMINDER reports callback 3 instead
            // of 2.
            val application: Application = CommunityApplicationLike.getApplication()
            val manager = NotificationManagerCompat.from(application)
            if (!manager.areNotificationsEnabled()) {
                pushData.type
                reporter.onPopCallbackInvoked(
                    3,
                    pushData.type,
                    reportInfoMap
                )
                return
            }
        }

        // An adapter that reports itself disabled ends the push with callback 2.
        if (!popUpAdapter.isEnabled(pushData)) {
            pushData.type
            reporter.onPopCallbackInvoked(
                2,
                pushData.type,
                reportInfoMap
            )
            return
        }

        logger.info("FirebasePushManager 开始频控检查")
        UpdateCardFactory.logInfo("推送类型: ", pushData.type, logger)
        // Any result other than true counts as a failed frequency check. The six listed types
        // below ignore that failure and go on, while the others report callback 4 and stop.
        val pushNotifyAdapterAvaliable = popUpAdapter.checkShow(pushData)
        logger.info("频控检查结果: $pushNotifyAdapterAvaliable")
        if (pushNotifyAdapterAvaliable != true) {
            when (pushData.type) {
                "TASK_NOTIFY",
                "NEW_USER",
                "NEW_USER_TASK",
                "PRE_GO",
                "PRE_GO_TASK",
                "IS_GO_USER" -> Unit
                else -> {
                    logger.info("不满足本地频控 pushData.type=" + pushData.type)
                    reporter.onPopCallbackInvoked(
                        4,
                        pushData.type,
                        reportInfoMap
                    )
                    return
                }
            }
        }

        // The id check comes last, so an id of 0 or less still passes through the adapter's
        // isEnabled and checkShow before callback 5 drops it.
        if (pushData.id <= 0) {
            reporter.onPopCallbackInvoked(
                5,
                pushData.type,
                reportInfoMap
            )
            pushData.type
            logger.javaClass
            return
        }

        // Callback 1 is sent before prepare. PushRecordManager records only pushes that passed
        // every gate above, after prepare returns.
        reporter.onPopCallbackInvoked(
            1,
            pushData.type,
            reportInfoMap
        )
        popUpAdapter.prepare(pushData)
        PushRecordManager.recordPush(pushData)
    }

}
