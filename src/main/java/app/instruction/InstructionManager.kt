package app.instruction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import apkinfo.ApkPathProvider
import app.filetype.ResourceType
import app.torrito.view.ElementUtils
import app.util.CommonUtils
import app.analytics.AnalyticsLogger
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.logevent.model.CampaignInfo
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.signstuff.walle.ApkSigningBlockReader
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.DeviceInfo2
import com.brilatia.aegon.utils.HashUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import logging.Logger2
import java.io.File
import java.lang.ref.WeakReference

/**
 * Reads a JSON list of link strings from the installed package's signing block (or the channel as
 * a fallback) and opens them on first launch.
 */
class InstructionManager {
    var instructionList: ArrayList<String>? = null
    var sharedPreferences: SharedPreferences? = null
    private var activityReference: WeakReference<Context> = WeakReference(null)
    private val walleReader = ApkSigningBlockReader
    private val channelReader = ElementUtils

    companion object {
        private val logger = Logger2(InstructionManager::class.java.simpleName)
        private var instance: InstructionManager? = null

        // Synchronized so that concurrent first calls still create only one instance.
        @Synchronized
        fun getInstance(): InstructionManager {
            if (instance == null) {
                instance = InstructionManager()
            }
            return instance!!
        }

        @JvmStatic
        fun parseComment(comment: String): ArrayList<String> {
            val urlList = ArrayList<String>()
            if (!comment.isEmpty()) {
                val objList = JsonUtils.parseStringList(comment)
                if (objList != null) {
                    urlList.addAll(objList)
                }
            }
            return urlList
        }

        /**
         * 从 URL 中提取包名：package_name 参数，或由 app_digest 解析；open-batch 的 urls 参数递归解析。
         */
        @JvmStatic
        fun extractPackageName(url: String): String? {
            // For an open-batch URI, the comma-split "urls" values are checked first and the first
            // nested hit wins. Otherwise package_name is used, then app_digest. Any exception
            // gives null.
            try {
                val uri = android.net.Uri.parse(url)
                val urlList = if (uri.scheme == "open-batch") {
                    val urlsParam = uri.getQueryParameter("urls")
                    if (urlsParam.isNullOrEmpty()) emptyList() else urlsParam.split(",")
                } else {
                    emptyList()
                }
                if (urlList.isNotEmpty()) {
                    for (nestedUrl in urlList) {
                        extractPackageName(nestedUrl)?.let { return it }
                    }
                }
                // An empty package_name counts as absent, so app_digest is consulted next.
                return uri.getQueryParameter("package_name")?.takeIf { it.isNotEmpty() }
                    ?: uri.getQueryParameter("app_digest")?.takeIf { it.isNotEmpty() }
                        ?.let { com.brilatia.aegon.app.model.AppDigest.parse(it).packageName }
            } catch (_: Exception) {
                return null
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    fun handleFirstOpen(activity: Context) {
        activityReference = WeakReference(activity)

        sharedPreferences = activity.getSharedPreferences("instruction", Context.MODE_PRIVATE)
        // The flag is stored true only when every link opened. After a partial failure or an empty
        // list it stays false, and the next call runs again.
        val firstOpen = sharedPreferences!!.getBoolean("instruction", false)
        if (firstOpen) {
            return
        }

        val instructionComment = readComment(activity)
        // Returning here stores nothing, so a later call reads the comment again.
        if (TextUtils.isEmpty(instructionComment)) {
            return
        }

        val context = activityReference.get() ?: return
        var firstOpenSuccess = false
        instructionList = parseComment(instructionComment)
        if (instructionList!!.isNotEmpty()) {
            var params = HashMap<String, String>()
            // Starts true once there are links, and any failed open clears it.
            firstOpenSuccess = true
            for (urlString in instructionList!!) {
                val uri = Uri.parse(urlString)
                val success = DeepLinkHandler.jumpToPage(context, DeepLinkHandler.LinkRequest(urlString), true)
                if (!success) {
                    firstOpenSuccess = false
                }

                if (success) {
                    val authority = uri.authority
                    // Campaign links are kept in AppPreferences. For every other opened link, its
                    // query params replace the current params, so the last one wins.
                    if ("campaign" == authority) {
                        val campaignUrl = uri.toString()
                        val application: Application = CommunityApplicationLike.getApplication()
                        AppPreferences(application).putString2("campaign", campaignUrl)
                    } else {
                        val tmp = AnalyticsLogger.parseQueryParams(uri)
                        if (tmp != null) {
                            params = tmp
                        }
                    }
                }
            }
            // The campaign is read back from preferences, so a campaign saved on an earlier launch
            // is reported too.
            if (AnalyticsLogger.isUploadLogEnabled(context)) {
                val logEntity = CampaignInfo()
                val application: Application = CommunityApplicationLike.getApplication()
                val campaignUrl = AppPreferences(application).getString2("campaign", "")
                if (!TextUtils.isEmpty(campaignUrl)) {
                    val uri = Uri.parse(campaignUrl)
                    logEntity.setCampaign(AnalyticsLogger.parseQueryParams(uri))
                }
                logEntity.setOtherInfo(AnalyticsLogger.createOtherInfo())
                var sessionId = AnalyticsLogger.sessionId
                // The session id is created lazily as the SHA-1 hex of a fresh UUID and shared
                // through AnalyticsLogger.
                if (sessionId == null) {
                    val uuidHash = HashUtils.sha1Hex(DeviceInfo2.generateUuid())
                    AnalyticsLogger.sessionId = uuidHash
                    sessionId = uuidHash
                }
                logEntity.setSessionId(sessionId)
                // This overwrites any "name" query param taken from a link.
                params["name"] = context.getString(R.string.log_event_first_open)
                logEntity.setEvent(params)
                CommonUtils.addUploadRecord(
                    context,
                    context.getString(R.string.log_event_first_open),
                    JsonUtils.toJsonWithExpose(logEntity)
                )
                logEntity.reset()
            }
        }
        // The flag and the raw comment are written even when opening failed.
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("instruction", firstOpenSuccess)?.putString(
            "comment",
            instructionComment
        )
        AnalyticsUtils.logCampaign(context)
        editor?.apply()
    }

    @Synchronized
    fun readComment(context: Context): String {
        // The V1_COMMENT payload comes from the install file's signing block. A read failure or a
        // blank payload falls back to the APK channel, and if both fail the result is "".
        val file = File(ApkPathProvider.getPath(context))
        var instructionComment: String = try {
            var str = try {
                walleReader.readPayloadById(file, ResourceType.V1_COMMENT.id)
            } catch (e: Exception) {
                ""
            }
            str = str.trim() // 去除首尾空格
            if (TextUtils.isEmpty(str)) {
                str = channelReader.getApkChannel(context) ?: ""
            }
            str
        } catch (e: Exception) {
            channelReader.getApkChannel(context) ?: ""
        }

        // 处理找到的 str（仅当不为空时才处理）
        if (instructionComment.isNotEmpty()) {
            // Only CRLF pairs are removed; a lone "\n" stays in the string.
            instructionComment = instructionComment.replace("\r\n", "")
        }

        AppLogger.flush()
        return if (TextUtils.isEmpty(instructionComment)) {
            ""
        } else {
            instructionComment
        }
    }

    fun getUriByAction(context: Context, action: String): Uri? {
        // The cached list is reused and is reloaded from the comment only while it is null or
        // empty.
        if (instructionList == null || instructionList!!.isEmpty()) {
            val instructionComment = readComment(context)
            if (instructionComment.isEmpty()) {
                logger.info("Get uri by action[$action] comment is null.")
                return null
            }
            instructionList = parseComment(instructionComment)
        }

        if (instructionList == null || instructionList!!.isEmpty()) {
            logger.info("Get uri by action[$action] instructionList is null.")
            return null
        }

        val uriString = instructionList!!.firstOrNull { url ->
            url.startsWith("appmarket://" + action)
        }
        return if (uriString.isNullOrEmpty()) {
            logger.info("Get uri by action[$action] uri is null.")
            null
        } else {
            Uri.parse(uriString)
        }
    }
}
