/*
 * Handles download requests from a WebView. The stored "webViewDownload" setting and the page URL
 * decide whether the link opens in a browser or viewer, is ignored, or is queued as an APK
 * install. onDownloadStart is the entry point: it classifies the URL with isApkFile, derives a
 * file name with getLastPathSegment, and then calls startApkDownload. That method builds stat info
 * and an app-detail proto and hands them to AppUtils.installApp. When the held activity is null,
 * both entry methods return at once.
 */
package app.webview

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.webkit.DownloadListener
import app.booster.task.AppUtils
import app.patch.PatchTaskState
import app.shell.ShellSettings
import com.brilatia.aegon.app.client.CommentItemClickListener
import com.brilatia.aegon.app.client.P2PConfigHandler
import com.brilatia.aegon.pages.WebAgentFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ApkDescriptionHandler
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.AssetInfoProtos
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.ImageInfoProtos
import com.zendedex.community.R

/**
 * 视频下载 ，安装apk用
 */

class WebViewDownloadListener(
    private val activity: Activity?,
    private val webUrl: String,
    private val h5VideoListener: CommentItemClickListener,
) : DownloadListener {
    companion object {

        /**
         * 判断文件是否为Apk安装包
         * @param downloadUrl 文件下载地址
         */
        fun isApkFile(
            downloadUrl: String,
            mimetype: String,
        ): Boolean {
            // A file counts as an APK when the MIME type matches exactly or the URL ends in ".apk"
            // in any case. ".../game.APK" matches by name, but ".../game.apk?v=2" fails the suffix
            // test and then depends on the MIME type alone.
            return TextUtils.equals("application/vnd.android.package-archive", mimetype) ||
                    downloadUrl.endsWith(".apk", ignoreCase = true)
        }

        /**
         * 获取文件名
         */
        fun getLastPathSegment(downloadUrl: String): String? {
            // runCatching turns a parse failure, or last() on an empty segment list, into null. A
            // path "/dl/game.apk" gives "game.apk", while a URL with no path gives null.
            return kotlin.runCatching {
                Uri.parse(downloadUrl)?.pathSegments?.last()
            }.getOrNull()
        }
    }

    /**
     * 开始安装Apk
     * @param url downloadUrl
     */
    fun startApkDownload(
        contentLength: Long,
        url: String?,
        name: String?,
    ) {
        if (activity == null) {
            return
        }
        // Only a positive content length takes the install path. A length of zero or below opens
        // the URL in a browser instead.
        if (contentLength > 0L) {
            val dtStatInfo = DTStatInfo().apply {
                // Launch extras are read only while the activity is neither finishing nor
                // destroyed, otherwise the stat info keeps its defaults. A missing long or int key
                // reads as 0 and a missing string as null.
                val bundle = if (!activity.isFinishing && !activity.isDestroyed) activity.intent?.extras else null
                bundle?.let {
                    scene = it.getLong("scene")
                    modelType = it.getInt("model_type")
                    moduleName = it.getString("module_name")
                    position = it.getString("position")
                    linkUrl = it.getString("link_url")
                    recommendId = it.getString("recommend_id")
                }
            }
            // The stat info rides on the task state so the install can be attributed to the page
            // that started it.
            val taskState = PatchTaskState.create()
            taskState.statInfo = dtStatInfo

            val assetInfo = AssetInfoProtos.AssetInfo().apply {
                this.url = url
                this.name = name
                this.type = "APK"
            }
            val imageInfoProtos = ImageInfoProtos.ImageInfo().apply {
                this.url = "https://static-sg.winudf.com/wupload/xy/aprojectadmin/QaQgkjrM.png"
            }
            val bannerImage = BannerImageProtos.BannerImage().apply {
                this.original = imageInfoProtos
                this.thumbnail = imageInfoProtos
            }
            val appDetailInfo = AppDetailInfoProtos.AppDetailInfo().apply {
                // The package name is made from the file name, so "game.apk" becomes
                // "webview.download.game.apk". The same name also serves as the asset name and
                // label.
                packageName = "webview.download.$name"
                this.asset = assetInfo
                this.icon = bannerImage
                this.label = name
            }

            AppUtils.installApp(
                activity,
                appDetailInfo,
                null,
                0,
                true,
                taskState,
                false,
                true,
                true,
                null
            )
            // The toast follows the install call directly and does not depend on its outcome.
            ToastUtils.show(R.string.webview_add_download_task, activity)
        } else {
            // A null URL opens nothing here, but the log call still runs.
            url?.let { AppNavigator.openInBrowser(activity, it) }
            AppLogger.log()
        }
    }

    /**
     * The branches are exclusive and checked in order: the page-URL check comes first, so the
     * setting is ignored on such pages; next an empty URL; then the setting values "0", "2", "1"
     * and "3". Any other setting value, null included, leaves the download unhandled.
     */
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        AppLogger.log()
        if (activity == null) {
            return
        }
        // A null URL becomes empty so the string checks below need no null handling.
        val mUrl = url ?: ""
        // The setting is read on every call, so a change takes effect at the next download.
        val webViewDownload = ShellSettings.getDataString(activity, "webViewDownload")
        // The host is cast to WebAgentFragment; a host of another type throws ClassCastException.
        // Inside apply, internalPage, requireView and appContext resolve on that fragment.
        if (ApkDescriptionHandler.isMovie365DownloadUrl(webUrl)) {
            (h5VideoListener.host as WebAgentFragment).apply {
                // Only http(s) URLs on an internal page are tracked and opened; anything else is
                // dropped apart from the log call.
                if (!TextUtils.isEmpty(mUrl) && internalPage && mUrl.startsWith("http")) {
                    val params = P2PConfigHandler.buildMap(
                        "url", mUrl,
                        "contentDisposition", contentDisposition ?: ""
                    )
                    // mimetype goes into the map even when null, and the length is added as text.
                    params["mimetype"] = mimetype
                    params["contentLength"] = contentLength.toString()
                    DatongTracker.trackEvent("App_h5_load_download_video", requireView(), params, null)
                    AppNavigator.openViewUri(appContext, mUrl)
                }
            }
            "isH5Video downloadUrl=$mUrl"
            AppLogger.log()
        } else if (TextUtils.isEmpty(mUrl)) {
            "downloadUrl=$mUrl"
            AppLogger.log()
        } else if (TextUtils.equals("0", webViewDownload)) {
            // Setting "0" drops every download, leaving only a log entry.
            AppLogger.log()
        } else if (TextUtils.equals("2", webViewDownload)) {
            // TODO 区分视频和apk
            AppNavigator.openInBrowser(activity, mUrl)
            AppLogger.log()
        } else if (TextUtils.equals("1", webViewDownload)) {
            // Setting "1" acts only on APKs whose file name can be derived. Anything else is
            // dropped silently, unlike setting "3".
            if (isApkFile(mUrl, mimetype ?: "")) {
                val mName = getLastPathSegment(mUrl)
                if (!TextUtils.isEmpty(mName)) {
                    // startApkDownload may still fall back to the browser when the content length
                    // is not positive.
                    startApkDownload(contentLength, mUrl, mName)
                }
            }
            AppLogger.log()
        } else if (TextUtils.equals("3", webViewDownload)) {
            // Setting "3" sends the URL to the browser whenever it is not an APK or has no
            // derivable name, so every non-empty URL leads somewhere.
            if (!isApkFile(mUrl, mimetype ?: "")) {
                // 非Apk文件交给浏览器处理
                AppNavigator.openInBrowser(activity, mUrl)
            } else {
                val mName = getLastPathSegment(mUrl)
                if (TextUtils.isEmpty(mName)) {
                    AppNavigator.openInBrowser(activity, mUrl)
                } else {
                    startApkDownload(contentLength, mUrl, mName)
                }
            }
            AppLogger.log()
        }
    }
}
