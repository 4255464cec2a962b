/*
 * Drives app installation from a server app detail and answers questions about installed packages.
 * installApp checks the detail's assetUsability first. A REFERENCED status fetches the detail
 * again, and an INCOMPATIBLE or other unusable status asks the user in a dialog whose Yes button
 * calls installApp again with ignoreCheck true. A usable detail either installs a finished
 * download for the same asset or builds and starts a new DownloadTask. requestAndInstallApp starts
 * from only a package name and passes the fetched detail to response callback classes; the
 * RequestConfigHolder flag getAppDetail picks the request-builder route or the plain app/detail
 * GET in both places. The package helpers turn PackageInfo into full or lite AppInfo records;
 * cachedAppInfos and installLock are the shared state, and results reach callers through
 * InstallCallback.
 */
package app.booster.task

import app.ads2.NativeAdUtils
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog
import collection.ParamMap
import com.brilatia.aegon.apkpatch.PatchUpdateInfo
import com.brilatia.aegon.app.appmanager.AppInfo
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.client.ClientUtils
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.app.model.Asset
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.db.table.QDDownloadTaskInternal
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.DownloadIdUtils
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.network.RequestConfigHolder
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.HashUtils
import com.brilatia.aegon.utils.OnCompleteCallback
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.AssetInfoProtos.AssetInfo
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.main.mygame.MyGameFragment
import com.google.gson.Gson
import com.tencent.crabshell.loader.CrabShellApplication
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import app.file.utils.FileSystemUtils
import app.globals.AppContextHolder
import app.patch.PatchTaskState
import app.report.event.UnitedTechEventReporter
import components.HttpClient2
import components.NetResponse
import logging.Logger2
import app.shell.ShellSettings
import params.SearchParams
import java.util.Arrays
import java.util.Collections
import java.util.HashMap

object AppUtils {

    /**
     * Receives the step-by-step trace of installApp: entry flags, usability status, asset url,
     * versionCode and versionId, and the downloadId.
     */
    @JvmField
    val downloadLogger = Logger2("AppDownloadLog")
    @JvmField
    val logger = Logger2("AppUtilsLog")
    /**
     * Filled by getCachedAppInfoList with lite AppInfo entries and stays null until the first
     * scan. Its contents are returned again only within 15 seconds of the application create time.
     */
    @JvmField
    var cachedAppInfos: ArrayList<AppInfo>? = null
    /**
     * getNonSystemAppInfos takes this monitor inside the class monitor for the whole package scan
     * and label save.
     */
    @JvmField
    val installLock = Any()

    // PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS | PackageManager.GET_SIGNATURES
    private const val PACKAGE_INFO_FLAGS = 4288

    /**
     * Returns the newly built DownloadTask when a download is started, or the finished task found
     * for the asset when it installs from an existing file. It returns null when the patch state
     * is cancelled, when a re-request or dialog takes over, when storage is short, or when a
     * failed patch is installed instead. requestCount limits how often a REFERENCED detail is
     * fetched again. ignoreCheck skips the usability dialogs. real_multi must be non-null once the
     * download branch is reached.
     */
    @JvmStatic
    fun installApp(
        context: Context, appDetailInfo: AppDetailInfo, installCallback: InstallCallback?,
        requestCount: Int, ignoreCheck: Boolean, patch: PatchTaskState,
        isNeedUninstallSign: Boolean?,
        real_multi: Boolean?, multi: Boolean?, completeCallback: OnCompleteCallback?
    ): DownloadTask? {
        downloadLogger.info(
            "start installApp, isAborted:" + patch.cancelled + ", isMultiTask:" +
                    patch.isMulti() + ", ignore:" + ignoreCheck + "native_code: " +
                    Arrays.asList(*appDetailInfo.nativeCode).toString()
        )

        // A cancelled patch state stops before any dialog, network call or download. No
        // InstallCallback method is called in this case.
        if (patch.cancelled) {
            downloadLogger.info("start installApp isAborted")
            return null
        }
        // The color is passed as a format argument into the HTML warning strings of both dialogs
        // below.
        val warningColor = context.resources.getColor(R.color.warning_color)
        val logBuilder = StringBuilder()
        logBuilder.append("appDetail assetUsability is:").append(appDetailInfo.assetUsability).append(",requestAppDetailCount:").append(requestCount).append(", package:").append(appDetailInfo.packageName)
        downloadLogger.info(logBuilder.toString())
        // REFERENCED means the detail has no usable asset yet. With requestCount 0 or below, the
        // callback first gets onInstallFinished(false) and the detail is requested again, with the
        // current requestCount handed along. With 1 or more there is no new request: multi tasks
        // return null silently, and single tasks show a failure dialog.
        if ("REFERENCED" == appDetailInfo.assetUsability) {
            if (requestCount < 1) {
                if (installCallback != null) {
                    installCallback.onInstallFinished(false)
                }
                val requestConfig = RequestConfigHolder.getRequestConfig()
                // The flag picks the command-based request in requestAppDetailForInstall.
                // Otherwise a GET to app/detail is sent with package_name as its only parameter,
                // and AppDetailFetchCallback handles the reply.
                if (requestConfig.getAppDetail) {
                    requestAppDetailForInstall(requestCount, context, appDetailInfo,
                        isNeedUninstallSign, appDetailInfo.packageName, patch, installCallback, ignoreCheck)
                } else {
                    val packageName = appDetailInfo.packageName
                    val params = ParamMap<String, String>()
                    params.put("package_name", packageName)
                    NetworkApi.get(
                        context,
                        NetworkApi.buildUrl("app/detail", null, params),
                        AppDetailFetchCallback(requestCount, context, appDetailInfo, isNeedUninstallSign, patch, installCallback, ignoreCheck)
                    )
                }
            } else if (patch.isMulti()) {
                return null
            } else {
                // The confirm dialog needs an Activity. With any other context the failure is not
                // shown, and null is still returned.
                if (context is Activity) {
                    ClientUtils.showConfirmDialog(
                        context,
                        context.getString(R.string.installation_failed),
                        context.getString(R.string.failed_to_request_app_asset),
                        appDetailInfo.toString()
                    )
                }
            }
            // Every REFERENCED outcome returns null, so this call never creates a task for such a
            // detail.
            return null
        } else if ("INCOMPATIBLE" == appDetailInfo.assetUsability) {
            // With ignoreCheck true, an INCOMPATIBLE detail skips the report and the dialog and
            // falls through to the download path below.
            if (!ignoreCheck) {
                if (patch.isMulti()) {
                    return null
                }
                // The same map is reused by the Yes handler, so the second report carries the
                // package, version and fail-code fields plus the key added there.
                val hashMap: HashMap<String?, Any?> = HashMap()
                hashMap["package_name"] = appDetailInfo.packageName
                hashMap["version"] = appDetailInfo.versionName
                hashMap["version_code"] = appDetailInfo.versionCode
                hashMap["install_fail_code"] = "-999"
                DatongTracker.reportCustomEvent(
                    "AppErrorInstall",
                    null,
                    hashMap,
                    null
                )
                if (context is Activity) {
                    val htmlAlertDialogBuilder =
                        HtmlAlertDialogBuilder(context, true)
                    htmlAlertDialogBuilder.setHtmlMessage(
                        htmlAlertDialogBuilder.context.getString(
                            R.string.incompatible_this_app, warningColor
                        )
                    )
                    // Yes calls installApp again with ignoreCheck true, so the usability checks
                    // are skipped this time. real_multi and multi are both true, so the new task's
                    // completeAction becomes "OPEN", and no OnCompleteCallback is passed.
                    htmlAlertDialogBuilder.setPositiveButton(android.R.string.yes, (object :
                        DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            installApp(
                                context,
                                appDetailInfo,
                                installCallback,
                                requestCount,
                                true,
                                patch,
                                isNeedUninstallSign,
                                true,
                                true,
                                null
                            )
                            hashMap["AppErrorInstall"] = "-998"
                            DatongTracker.reportCustomEvent(
                                "AppErrorInstall",
                                null,
                                hashMap,
                                null
                            )
                        }
                    }))
                    // No only closes the dialog. The InstallCallback is not told, and this call
                    // has already returned null.
                    htmlAlertDialogBuilder.setNegativeButton(android.R.string.no, null)
                    htmlAlertDialogBuilder.show()
                }
                return null
            }
        } else if (("USABLE" != appDetailInfo.assetUsability) && !ignoreCheck) {
            if (patch.isMulti()) {
                return null
            } else {
                if (context is Activity) {
                    val htmlAlertDialogBuilder2 =
                        HtmlAlertDialogBuilder(context, true)
                    htmlAlertDialogBuilder2.setHtmlMessage(
                        htmlAlertDialogBuilder2.context.getString(
                            R.string.this_app_not_usable,
                            warningColor
                        )
                    )
                    htmlAlertDialogBuilder2.setPositiveButton(
                        android.R.string.yes,
                        (object :
                            DialogInterface.OnClickListener {
                            // Same re-entry as the incompatible dialog: checks skipped, both multi
                            // flags true, no completeCallback.
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                installApp(
                                    context, appDetailInfo, installCallback, requestCount, true,
                                    patch, isNeedUninstallSign, true, true, null
                                )
                            }
                        })
                    )
                    htmlAlertDialogBuilder2.setNegativeButton(android.R.string.no, null)
                    htmlAlertDialogBuilder2.show()
                }
                return null
            }
        }

        // The asset may be null here; in that case only a log line records it, and the space check
        // and lookup below still run.
        val assetInfo: AssetInfo? = appDetailInfo.asset
        if (assetInfo == null) {
            downloadLogger.info("new detail downloadTask asset is null")
        } else {
            downloadLogger.logWithArgs(
                "new detail downloadTask url: {}, hash: {}",
                assetInfo.url,
                assetInfo.hashCode()
            )
        }
        var tempTask: DownloadTask?
        val asset = Asset.fromAssetInfo(assetInfo)
        // Too little free space for the asset size returns null without notifying installCallback.
        if (!AssetFileManager.hasEnoughSpace(context, asset.getSize())) {
            return null
        }
        // Finds an existing download record for the same asset. Only a record marked successful
        // leads to installing from its file instead of downloading again.
        val findFinishedTask: QDDownloadTaskInternal? = DownloadManager.getInstance(context).findTask(asset)
        tempTask = findFinishedTask
        AppLogger.trace()
        val installable = (findFinishedTask != null) && findFinishedTask.isSuccess
        AppLogger.trace()

        if (installable) {
            // A finished patch-update download whose patch result is not PATCH_RESULT_SUCCESS is
            // handed to installPatch using its downloaded file. onDownloadSuccess then fires and
            // null is returned, so the normal APK install below is skipped.
            if (tempTask is QDDownloadTaskInternal && findFinishedTask!!.isPatchUpdateTask) {
                val patchUpdateInfo =
                    (tempTask as QDDownloadTaskInternal).patchUpdateInfo
                if (patchUpdateInfo != null && patchUpdateInfo.getPatchResult() != PatchUpdateInfo.PATCH_RESULT_SUCCESS) {
                    AssetFileManager.installPatch(
                        context,
                        (tempTask as QDDownloadTaskInternal).downloadFilePath,
                        "PATCH",
                        "PatchUpdateInstallNow"
                    )
                    if (installCallback != null) {
                        installCallback.onDownloadSuccess(findFinishedTask)
                    }
                    return null
                }
            }
            // When the asset is not installable, only a log line is written. onDownloadSuccess
            // still fires and the found task is returned.
            if (asset.isInstallable()) {
                AssetFileManager.installApk(
                    context,
                    tempTask!!.downloadFilePath,
                    appDetailInfo.packageName,
                    "AssetUtilsDownloadSuccess",
                    appDetailInfo.isAPKs
                )
            } else {
                AppLogger.d("AppUtils", " not installable")
            }
            if (installCallback != null) {
                installCallback.onDownloadSuccess(findFinishedTask)
            }
        } else {
            // A patch-update record whose file is missing is deleted, so the task built below
            // starts from a clean entry. Records that are missing but not patch-update tasks are
            // left alone.
            if (tempTask != null && findFinishedTask!!.isMissing
                && findFinishedTask.isPatchUpdateTask
            ) {
                DownloadManager.getInstance(context).deleteTask(asset, true)
            }
            AppLogger.d("AppUtils", " download not success")
            // Reports that nothing was installed in this call. A later startDownload failure can
            // add a second report with true.
            if (installCallback != null) {
                installCallback.onInstallFinished(false)
            }

            // Copies the detail's sign array into a list so that AppDigest.create can take it
            // alongside package, versionCode and versionId.
            val nativeLibraryPaths = ArrayList<String>()
            Collections.addAll(nativeLibraryPaths, *appDetailInfo.sign)
            var versionCode: Int
            // If reading versionCode throws, 0 is used. The digest and the display info then both
            // carry 0.
            try {
                versionCode = appDetailInfo.versionCode
            } catch (e: java.lang.Exception) {
                versionCode = 0
            }

            // The digest is serialised with JsonUtils.toJsonWithExpose into the task's
            // appDigestJson. getAppId hashes a digest built the same way to derive the appId.
            val apps = AppDigest.create(appDetailInfo.packageName, nativeLibraryPaths, versionCode, appDetailInfo.versionId)
            val statInfo = SimpleDisplayInfo.create(appDetailInfo.label, appDetailInfo.icon?.original?.url, appDetailInfo.packageName)
            statInfo.setVersionCode(versionCode.toString())
            statInfo.versionId = appDetailInfo.versionId
            statInfo.setNativeCode(appDetailInfo.nativeCode)
            // Version type is 1 when usability checks were ignored through a dialog or caller
            // flag, and 2 otherwise.
            statInfo.setVersionType(if (ignoreCheck) 1 else 2)

            if (!TextUtils.isEmpty("")) {
                statInfo.setJumpUrl("")
                val openConfig = OpenConfigProtos.OpenConfig()
                openConfig.type = "WebPage"
                openConfig.url = ""
                val cmsItemList = CmsResponseProtos.CmsItemList()
                cmsItemList.openConfig = openConfig
                statInfo.setCmsItemList(cmsItemList)
            }
            downloadLogger.info("get versionCode:" + versionCode + ",versionId:" + appDetailInfo.versionId)
            // Download statistics are filled only when statInfo is absent or has no downloadId, so
            // an existing downloadId is kept. appId is computed only when it is 0 or negative.
            // downloadId is then derived from that appId and the detail.
            if (patch.statInfo == null
                || TextUtils.isEmpty(patch.statInfo.downloadId)
            ) {
                if (patch.statInfo == null) {
                    patch.statInfo = DTStatInfo()
                }
                if (patch.statInfo.appId <= 0) {
                    patch.statInfo.appId = getAppIdForButton(appDetailInfo, null, DownloadButton.DownloadButtonState.DEFAULT)
                }
                patch.statInfo.isApks = if (appDetailInfo.isAPKs) "1" else "0"
                patch.statInfo.downloadId = DownloadIdUtils.createDownloadId(patch.statInfo.appId, appDetailInfo)
                downloadLogger.info("get downloadId:" + patch.statInfo.downloadId)
            }
            val apkInstallStatus: String
            // real_multi true makes the task's completeAction "OPEN", and false makes it "NONE". A
            // null value throws at this point.
            apkInstallStatus =
                if (real_multi!!) "OPEN" else "NONE"
            DownloadManager.getInstance(context)
            // Records the detail by package name and persists the apk type under the key apk_type_
            // plus the package name. The package is added to downloadingApks at most once, and the
            // whole list is then saved as JSON under downloading_apks_list.
            DownloadManager.appDetailMap[appDetailInfo.packageName] = appDetailInfo
            ShellSettings.putData(CommunityApplicationLike.getApplication(), "apk_type_" + appDetailInfo.packageName, appDetailInfo.apkType)
            val downloadingApks = DownloadManager.downloadingApks
            if (!downloadingApks.contains(appDetailInfo.packageName)) {
                downloadingApks.add(appDetailInfo.packageName)
            }
            ShellSettings.putData(CommunityApplicationLike.getApplication(), "downloading_apks_list", Gson().toJson(downloadingApks))
            // The My Game screen is flagged for refresh only while it is showing.
            if (MyGameFragment.isShowing) {
                MyGameFragment.needRefresh = true
            }
            val builder = DownloadTask.Builder(asset)
            builder.simpleDisplayInfo = statInfo
            builder.completeAction = apkInstallStatus
            builder.statInfo = patch.statInfo
            builder.appDigestJson = JsonUtils.toJsonWithExpose(apps)
            builder.extraData = patch.extraData
            tempTask = builder.build()
            if (tempTask?.getAsset() == null) {
                downloadLogger.info("appUtils downloadTask asset is null")
            } else {
                downloadLogger.logWithArg("appUtils downloadTask url: {}", tempTask?.getAsset()!!.getUrl())
            }
            // When startDownload returns false, the callback gets onInstallFinished(true).
            // onTaskReady then receives the new task whether or not the start succeeded.
            if (!DownloadManager.startDownload(
                    context,
                    tempTask,
                    patch,
                    isNeedUninstallSign,
                    multi,
                    completeCallback
                ) && installCallback != null
            ) {
                installCallback.onInstallFinished(true)
            }
            if (installCallback != null) {
                installCallback.onTaskReady(tempTask)
            }
            AppLogger.trace()
        }
        return tempTask
    }

    /**
     * Builds a GetAppDetailV1Req for the package with page "Detail" and the ad fields from the
     * patch state, and sends it as the acommunity_get_app_detail command. The reply goes to
     * AppDetailHandler with the original detail and requestCount. A failure goes to
     * AppDetailErrorHandler. Both receive the start time taken just before the request is sent.
     */
    @JvmStatic
    fun requestAppDetailForInstall(
        requestCount: Int, context: Context, appDetailInfo: AppDetailInfo, isNeedUninstallSign: Boolean?,
        packageName: String, patch: PatchTaskState, installCallback: InstallCallback?, ignoreCheck: Boolean
    ) {
        val request = GetAppDetailV1Req()
        request.packageName = packageName
        request.page = "Detail"
        request.ad = patch.ad
        request.adSourceType = patch.adSourceType
        // Stays -1 when the package is not installed or the lookup throws. On Android P and later
        // longVersionCode is read; earlier releases use the int versionCode.
        var installedVersionCode = -1L
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, PACKAGE_INFO_FLAGS)
                ?: throw PackageManager.NameNotFoundException(packageName)
            installedVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        } catch (e: Exception) {
        }
        request.hasInstalledVersionCode = installedVersionCode
        isInstalledVersionAtLeast(context, packageName, Long.MIN_VALUE)
        // Starts empty and is handed to AppDetailHandler together with the request.
        val reportParams = LinkedHashMap<String, NativeAdUtils>()
        val startTime = System.currentTimeMillis()
        val builder =
            HttpClient2.RequestBuilder()
        builder.command = "acommunity_get_app_detail"
        builder.body = request
        val responseCallback = AppDetailHandler(
            startTime,
            request,
            context,
            installCallback,
            patch,
            reportParams,
            requestCount,
            ignoreCheck,
            isNeedUninstallSign,
            appDetailInfo
        )
        // Both callbacks receive the request start time, presumably for timing reports, along
        // with the original detail and patch state.
        @Suppress("UNCHECKED_CAST")
        builder.onResponse(
            GetAppDetailV1Rsp::class.java,
            responseCallback as (NetResponse<Any>) -> Unit
        )
        builder.onFailure(AppDetailErrorHandler(context, installCallback, patch, appDetailInfo, request, startTime))
        builder.execute()
    }

    /**
     * Single-install entry point that needs only a package name: multi is false, real_multi is
     * true, and there is no completeCallback.
     */
    @JvmStatic
    fun installAppByPackage(context: Context, packageName: String, searchApp: SearchParams?, installCallback: InstallCallback?) {
        requestAndInstallApp(context, packageName, searchApp, false, true, installCallback, null)
    }

    /**
     * An empty package name only logs an error and returns, without notifying installCallback.
     * Otherwise the detail is requested either as the acommunity_get_app_detail command or as a
     * GET to app/detail, chosen by the getAppDetail config flag. Each route passes the multi flags
     * and callbacks to its own handler class.
     */
    @JvmStatic
    fun requestAndInstallApp(
        context: Context, packageName: String, searchApp: SearchParams?,
        multi: Boolean, real_multi: Boolean, installCallback: InstallCallback?,
        completeCallback: OnCompleteCallback?
    ) {
        if (TextUtils.isEmpty(packageName)) {
            AppLogger.e("AppUtils", "packageName is null, install app failed")
            return
        }
        val requestConfig = RequestConfigHolder.getRequestConfig()
        if (requestConfig.getAppDetail) {
            val request = GetAppDetailV1Req()
            request.packageName = packageName
            val startTime = System.currentTimeMillis()
            val builder =
                HttpClient2.RequestBuilder()
            builder.command = "acommunity_get_app_detail"
            builder.body = request
            val httpCallback = InstallResponseCallback(
                startTime,
                context,
                multi,
                installCallback,
                searchApp,
                real_multi,
                completeCallback
            )
            @Suppress("UNCHECKED_CAST")
            builder.onResponse(
                GetAppDetailV1Rsp::class.java,
                httpCallback as (NetResponse<Any>) -> Unit
            )
            // Only the install callback and the start time reach the failure handler; the search
            // parameters and multi flags go to the response handler alone.
            val errorCallback =
                InstallErrorCallback(installCallback, startTime)
            @Suppress("UNCHECKED_CAST")
            builder.onFailure(errorCallback as (Int, String) -> Unit)
            builder.execute()
        } else {
            val params = ParamMap<String, String>()
            params.put("package_name", packageName)
            NetworkApi.get(
                context,
                NetworkApi.buildUrl("app/detail", null, params),
                AppDetailCallback(
                    context,
                    multi,
                    installCallback,
                    searchApp,
                    real_multi,
                    completeCallback
                )
            )
        }
    }

    /**
     * patch and its statInfo must both be non-null. The stored appId and isApks are overwritten
     * from the detail, while downloadId is kept. The real_multi argument is passed as installApp's
     * ignoreCheck, and installApp's own real_multi and multi are both true.
     */
    @JvmStatic
    fun installAfterCheck(requestCount: Int, context: Context, appDetailInfo: AppDetailInfo, isNeedUninstallSign: Boolean?,
                          patch: PatchTaskState?, installCallback: InstallCallback?, real_multi: Boolean) {
        patch!!.statInfo.appId = getAppIdForButton(appDetailInfo, null, DownloadButton.DownloadButtonState.DEFAULT)
        patch.statInfo.isApks = if (appDetailInfo.isAPKs) "1" else "0"
        installApp(
            context, appDetailInfo, installCallback, requestCount, real_multi, patch, isNeedUninstallSign, true, true, null
        )
    }

    /**
     * PACKAGE_REMOVING is sent before the system uninstall screen opens, so listeners see it even
     * if the user then cancels. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
     * screen.
     */
    @JvmStatic
    fun uninstallApp(context: Context, packageName: String) {
        AppWatcherManager.sendPackageEvent(context, "PACKAGE_REMOVING", packageName, null)
        val uri = Uri.parse("package:$packageName")
        val intent = Intent("android.intent.action.DELETE", uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * A package without a launch intent returns silently. Any exception from startActivity is
     * caught and only printed.
     */
    @JvmStatic
    fun launchApp(context: Context, packageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent == null) {
            return
        }
        try {
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断APP是否是H5页面加载类型
     *
     * @return true -> 是，false -> 否
     */
    @JvmStatic
    fun isH5Asset(appDetail: AppDetailInfo?): Boolean {
        if (appDetail?.asset != null) {
            AppLogger.trace()
        }
        // True only when an asset exists, its cpType is exactly "h5", and its cpUrl is non-empty.
        return appDetail?.asset != null && "h5" == appDetail.asset.cpType && !TextUtils.isEmpty(appDetail.asset.cpUrl)
    }

    /**
     * Compares against this application's own package name. A null or empty name gives false.
     */
    @JvmStatic
    fun isSelfPackage(packageName: String?): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        return packageName == CommunityApplicationLike.getApplication().packageName
    }

    /**
     * Returns 1 or 0 instead of a Boolean. Passing Long.MIN_VALUE as the threshold means any
     * installed version counts, so this is a plain presence check.
     */
    @JvmStatic
    fun isAppInstalled(packageName: String?): Int {
        return if (TextUtils.isEmpty(packageName)) {
            0
        } else if (isInstalledVersionAtLeast(AppContextHolder.context, packageName, Long.MIN_VALUE)) {
            1
        } else {
            0
        }
    }

    @JvmStatic
    @Synchronized
    fun getCachedAppInfoList(context: Context): MutableList<AppInfo> {
        AppLogger.d("AppUtils", "----app_proto_buf_update_key---getAppInfoListLite----Installed--start--")
        val startTime = System.currentTimeMillis()
        // The cache is reused only while less than 15000 ms have passed since the application
        // create time. For example, a call at 10 s returns the stored list, and a call at 20 s
        // rescans and replaces it. A failed scan caches an empty list.
        cachedAppInfos?.takeIf {
            System.currentTimeMillis() - CrabShellApplication.applicationCreateTime < 15000
        }?.let { return it }

        val packageManager = context.packageManager
        val infoList = ArrayList<AppInfo>()
        var installedPackages: MutableList<PackageInfo> = ArrayList<PackageInfo>()
        try {
            installedPackages = packageManager.getInstalledPackages(0)
        } catch (throwable: Throwable) {
            AppLogger.e("AppUtils", "getInstalledPackages failed" + throwable.message)
        }
        for (i in 0 until installedPackages.size) { // 使用底层方式获得已安装软件列表
            val packageInfo = installedPackages[i]
            infoList.add(appInfoLite(packageInfo))
        }
        cachedAppInfos = infoList
        AppLogger.d("AppUtils", "----app_proto_buf_update_key---getAppInfoListLite----Installed--done:" + (System.currentTimeMillis() - startTime))

        return infoList
    }

    /**
     * Returns false for a null context, an empty name, or any lookup error. Otherwise it compares
     * the installed int versionCode with the long threshold: installed 120 against 100 gives true,
     * and against 150 gives false.
     */
    @JvmStatic
    fun isInstalledVersionAtLeast(context: Context?, packageName: String?, versionCode: Long): Boolean {
        var result = false
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false
        }
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName!!, 0)
        } catch (e: Throwable) {
        }
        if (packageInfo != null && packageInfo.versionCode >= versionCode) {
            result = true
        }
        return result
    }

    /**
     * For the update button, the appId comes from the task's statInfo, or -1 when the task or its
     * statInfo is missing. Otherwise the detail's AppDigest is serialised and its string hash is
     * masked with Integer.MAX_VALUE to stay non-negative: a hash of -5 becomes 2147483643. The
     * same detail therefore always gives the same id, and a null detail gives -1.
     */
    @JvmStatic
    fun getAppId(nowAppDetail: AppDetailInfo?, nowDownloadTask: DownloadTask?, isUpdateButton: Boolean): Int {
        if (isUpdateButton) {

            if (nowDownloadTask == null) {
                return -1
            }
            return if (nowDownloadTask.statInfo != null) {
                nowDownloadTask.statInfo.appId
            } else -1
        } else {
            if (nowAppDetail == null) {
                return -1
            }
            val nativeLibraryPaths: MutableList<String> = java.util.ArrayList()
            Collections.addAll(nativeLibraryPaths, *nowAppDetail.sign)
            var versionCode = 0
            try {
                versionCode = nowAppDetail.versionCode
            } catch (e: Exception) {
            }
            val apps =
                AppDigest.create(nowAppDetail.packageName, nativeLibraryPaths, versionCode, nowAppDetail.versionId)
            val appId = JsonUtils.toJsonWithExpose(apps).hashCode() and Integer.MAX_VALUE
            AppLogger.trace()
            return appId
        }
    }

    /**
     * Only the DOWNLOAD_MANAGER state reads the appId from the task. Every other state hashes the
     * detail.
     */
    @JvmStatic
    fun getAppIdForButton(nowAppDetail: AppDetailInfo?, nowDownloadTask: DownloadTask?, buttonState: DownloadButton.DownloadButtonState): Int {
        return getAppId(nowAppDetail, nowDownloadTask, buttonState == DownloadButton.DownloadButtonState.DOWNLOAD_MANAGER)
    }

    /**
     * Builds a full AppInfo for one package. It returns null when the package is not installed or
     * when the lookup or the conversion throws.
     */
    @JvmStatic
    fun getAppInfo(context: Context, packageName: String): AppInfo? {
        val packageManager = context.packageManager
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName, PACKAGE_INFO_FLAGS)
                ?: throw PackageManager.NameNotFoundException(packageName)
            appInfo(packageManager, packageInfo)
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Scans all packages with full conversion while holding the class monitor and then
     * installLock, and saves the labels before releasing them. The system and core apps are
     * filtered out after the locks are released, and null entries are dropped.
     */
    @JvmStatic
    fun getNonSystemAppInfos(context: Context): ArrayList<AppInfo?> {
        val appInfoList = ArrayList<AppInfo?>()
        val allAppsInfo = synchronized(AppUtils.javaClass) {
            synchronized(installLock) {
                AppLogger.d("AppUtils", "----app_proto_buf_update_key---getAppInfos---all--start----")
                val packageManager: PackageManager = context.packageManager
                val infoList = ArrayList<AppInfo?>()
                var installedPackages: MutableList<PackageInfo> = ArrayList<PackageInfo>()
                try {
                    installedPackages = packageManager.getInstalledPackages(PACKAGE_INFO_FLAGS)
                } catch (throwable: Throwable) {
                    AppLogger.e("AppUtils", "getInstalledPackages failed" + throwable.message)
                }
                for (i in 0 until installedPackages.size) { // 使用底层方式获得已安装软件列表
                    val packageInfo = installedPackages[i]
                    if (packageInfo != null) {
                        val info = appInfo(packageManager, packageInfo)
                        infoList.add(info)
                    }
                }
                AppLabelCache.saveLabels()
                AppLogger.d("AppUtils", "----app_proto_buf_update_key---getAppInfos---all--done----")
                infoList
            }
        }
        for (item in allAppsInfo) {
            if (item != null) {
                val isSystem = item.isSystemApp
                val isXApp = item.isCoreApp
                // An app is excluded when it is flagged as a system app, including updated system
                // apps, or when its coreApp field was true.
                if (isSystem || isXApp) {
                    continue
                } else {
                    appInfoList.add(item)
                }
            }
        }
        return appInfoList
    }


    /**
     * Fills a full AppInfo: its label from AppLabelCache, MD5 hex digests of the signatures,
     * flags, install times, file paths and total size. It also records OBB files on external
     * storage, a derived xapk file name and the requested permissions. Every size comes from
     * FileSystemUtils.sizeOfPath on the recorded paths.
     */
    @JvmStatic
    fun appInfo(packageManager: PackageManager, packageInfo: PackageInfo): AppInfo {
        val applicationInfo = packageInfo.applicationInfo
        val appInfo = AppInfo()
        appInfo.label = AppLabelCache.LabelLoader.getLabel(packageManager, packageInfo)
        appInfo.versionName = packageInfo.versionName
        appInfo.versionCode = packageInfo.versionCode
        appInfo.packageName = packageInfo.packageName
        var signatures: ArrayList<String?>? = null
        // When the PackageInfo carries no signatures, the list stays null. A signature whose
        // digest or bytes are unavailable adds a null entry, which keeps the positions aligned
        // with the signature array.
        if (packageInfo.signatures != null) {
            signatures = ArrayList<String?>()
            for (sign in packageInfo.signatures) {
                val signBytes = sign.toByteArray()
                val digest = HashUtils.getMd5Digest()
                signatures.add(if (digest == null || signBytes == null) null else HashUtils.toHexString(digest.digest(signBytes)))
            }
        }
        appInfo.signatures = signatures
        appInfo.firstInstallTime = packageInfo.firstInstallTime
        appInfo.lastUpdateTime = packageInfo.lastUpdateTime
        val flags = applicationInfo.flags
        // Both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP count as system, so an updated preinstalled
        // app is still treated as system.
        appInfo.isSystemApp = flags and ApplicationInfo.FLAG_SYSTEM != 0 || flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
        appInfo.sourceDir = applicationInfo.sourceDir
        appInfo.splitSourceDirs = applicationInfo.splitSourceDirs
        // Marks single-APK apps, meaning those with no split source dirs or an empty split array.
        appInfo.isUploadFile =
            (appInfo.splitSourceDirs == null || appInfo.splitSourceDirs.isEmpty())
        try {
            // coreApp is read by reflection. If the field is absent or cannot be read, the app is
            // recorded as not core.
            val field = packageInfo.javaClass.getDeclaredField("coreApp")
            field.setAccessible(true)
            appInfo.isCoreApp = field.getBoolean(packageInfo)
        } catch (e: Exception) {
            appInfo.isCoreApp = false
        }
        appInfo.isEnabled = applicationInfo.enabled
        appInfo.isUninstalled = false
        // With splits present, the base sourceDir and the split paths are summed. Otherwise the
        // base sourceDir size is used.
        appInfo.appLength = (if (appInfo.splitSourceDirs != null && appInfo.splitSourceDirs.isNotEmpty()) {
            var size: Long = FileSystemUtils.sizeOfPath(appInfo.sourceDir)
            for (item in appInfo.splitSourceDirs) {
                size += FileSystemUtils.sizeOfPath(item)
            }
            size
        } else {
            FileSystemUtils.sizeOfPath(appInfo.sourceDir)
        })
        appInfo.targetSdkVersion = applicationInfo.targetSdkVersion.toString()
        // minSdkVersion is set only on Android N and later; on older releases it stays at whatever
        // AppInfo defaults to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appInfo.minSdkVersion = applicationInfo.minSdkVersion.toString()
        }
        // Lists the public base APK followed by any public split APKs. isExpandApks becomes true
        // whenever publicSourceDir is non-null, even for a single-APK app.
        val apksFilePath = ArrayList<String>()
        val userPublicSourceDir = applicationInfo.publicSourceDir
        if (userPublicSourceDir != null) {
            apksFilePath.add(userPublicSourceDir)
            val userSplitPublicSourceDir = applicationInfo.splitPublicSourceDirs
            if (userSplitPublicSourceDir != null) {
                apksFilePath.addAll(Arrays.asList(*userSplitPublicSourceDir))
            }
            appInfo.isExpandApks = true
        }
        appInfo.apksFilePath = apksFilePath
        //xapk
        val state = Environment.getExternalStorageState()
        val path =
            if (Environment.MEDIA_MOUNTED == state) Environment.getExternalStorageDirectory() else null
        var xApkPathDir = ""
        if (path != null) {
            xApkPathDir = path.absolutePath
        }
        var isObbExists = false
        if (!TextUtils.isEmpty(packageInfo.packageName) && !TextUtils.isEmpty(xApkPathDir)) {
            // Paths follow the OBB naming scheme. Package com.example.game at versionCode 7 gives
            // Android/obb/com.example.game/main.7.com.example.game.obb, plus a matching patch.7
            // file.
            val mainObbFileName = "main." + packageInfo.versionCode + '.' + packageInfo.packageName + ".obb"
            val mainObbPath = "Android/obb/" + packageInfo.packageName + '/' + mainObbFileName
            val mainObbAbsolutePath = xApkPathDir + "/" + mainObbPath
            val patchObbFileName =
                "patch." + packageInfo.versionCode + '.' + packageInfo.packageName + ".obb"
            val patchObbPath = "Android/obb/" + packageInfo.packageName + '/' + patchObbFileName
            val patchObbAbsolutePath = xApkPathDir + "/" + patchObbPath
            val mainObbLength = FileSystemUtils.sizeOfPath(mainObbAbsolutePath)
            val patchObbLength = FileSystemUtils.sizeOfPath(patchObbAbsolutePath)
            // OBB data counts as present when the combined size of both files is above zero. Both
            // paths are stored even if only one of the files exists.
            if (mainObbLength + patchObbLength > 0) {
                appInfo.xApkMainObbPath = mainObbPath
                appInfo.xApkMainObbAbsolutePath = mainObbAbsolutePath
                appInfo.xApkPatchObbPath = patchObbPath
                appInfo.xApkPatchObbAbsolutePath = patchObbAbsolutePath
                appInfo.xApkObbSize = mainObbLength + patchObbLength
                isObbExists = true
            }
        }
        // Combines package, versionCode and APK path count. For example, com.example.game at
        // versionCode 7 with two paths gives com.example.game.7.2.xapk.
        val xApkFileName = packageInfo.packageName + '.' + packageInfo.versionCode + '.' + apksFilePath.size + ".xapk"
        appInfo.xApkFileName = xApkFileName
        appInfo.isObbExists = isObbExists
        // Parsed as (isObbExists and isUploadFile) or a non-empty APK path list, so any app with a
        // publicSourceDir counts as expandable.
        appInfo.isExpandXApk = isObbExists && appInfo.isUploadFile || apksFilePath.isNotEmpty()
        val permissions = packageInfo.requestedPermissions
        // Permissions are appended to any list AppInfo already holds; a new list is created only
        // when none exists.
        permissions?.let {
            if (appInfo.permissionsArrays == null) {
                appInfo.permissionsArrays = ArrayList<String>()
            }
            appInfo.permissionsArrays.addAll(Arrays.asList(*permissions))
        }
        return appInfo
    }


    /**
     * Cheap conversion used by getCachedAppInfoList. It fills only the system flag, package name,
     * versions, enabled state and coreApp, with no label, signatures, paths or sizes.
     */
    @JvmStatic
    fun appInfoLite(packageInfo: PackageInfo): AppInfo {
        val appInfo = AppInfo()
        val applicationInfo = packageInfo.applicationInfo
        val flags = applicationInfo.flags
        val isSystemApp = flags and ApplicationInfo.FLAG_SYSTEM != 0 || flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
        appInfo.isSystemApp = isSystemApp

        appInfo.packageName = packageInfo.packageName
        appInfo.versionName = packageInfo.versionName
        appInfo.versionCode = packageInfo.versionCode

        appInfo.isEnabled = applicationInfo.enabled
        try {
            val field = packageInfo.javaClass.getDeclaredField("coreApp")
            field.setAccessible(true)
            appInfo.isCoreApp = field.getBoolean(packageInfo)
        } catch (e: Exception) {
            appInfo.isCoreApp = false
        }
        return appInfo
    }

    /**
     * Always posts to the main looper, so the MainThreadTask runs on a later loop pass even when
     * called from the main thread.
     */
    @JvmStatic
    fun runOnMainThread(first: String?, second: String?, callback: InstallCallback?) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(MainThreadTask(first, second, callback))
    }

    /**
     * CheckNewChannelDetail is reported once per process, guarded by the popupReported flag. A
     * DetailErrorRunnable is then posted to the main thread, after which one error event is
     * chosen: 1 for a null detail, 2 for a null asset. Otherwise a size of 0 or less reports 3 and
     * an empty url reports 4, so an asset with size 0 and no url sends both.
     */
    @JvmStatic
    fun reportDetailError(context: Context?, appDetail: AppDetailInfo?, intent: String?, isPatchUpdate: PatchTaskState?, listener: InstallCallback?) {
        if (!UnitedTechEventReporter.popupReported) {
            DatongTracker.reportEvent("CheckNewChannelDetail", HashMap<String, Any?>())
            UnitedTechEventReporter.popupReported = true
            UnitedTechEventReporter.log.info("-----reportTapiFailDetail-----")
        }
        val handler = Handler(Looper.getMainLooper());
        handler.post(DetailErrorRunnable(context, appDetail, intent, isPatchUpdate, listener));
        val parameter = HashMap<String, Any?>()
        if (appDetail == null) {
            DatongTracker.reportEvent("DownloadDetailError1", parameter)
            return
        }
        if (appDetail.asset == null) {
            DatongTracker.reportEvent("DownloadDetailError2", parameter)
            return
        }

        parameter["package_name"] = appDetail.asset.name
        parameter["url"] = appDetail.asset.url
        parameter["file_size"] = appDetail.asset.size
        if (appDetail.asset.size <= 0) {
            DatongTracker.reportEvent("DownloadDetailError3", parameter)
        }
        if (TextUtils.isEmpty(appDetail.asset.url)) {
            DatongTracker.reportEvent("DownloadDetailError4", parameter)
        }

    }

    /**
     * A BitmapDrawable returns its own bitmap rather than a copy. On Android O and later, an
     * adaptive icon is drawn into a new ARGB_8888 bitmap at its intrinsic size. Any other drawable
     * type, or any exception such as a zero-sized icon, gives null.
     */
    @JvmStatic
    fun getAppIconBitmap(pm: PackageManager, appInfo: ApplicationInfo): Bitmap? {
        try {
            val drawable = pm.getApplicationIcon(appInfo)
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (drawable is AdaptiveIconDrawable) {
                    val drawBitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                        drawable.intrinsicHeight, Bitmap.Config.ARGB_8888);
                    val canvas = Canvas(drawBitmap);
                    drawable.setBounds(0, 0, canvas.width, canvas.height);
                    drawable.draw(canvas);
                    return drawBitmap
                }
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return null
    }

    /**
     * Builds a new map on each call for a pop-up impression. pop_id is the current time in
     * milliseconds as a string, and dt_pgid is fixed to the page id also set by reportPopExposure.
     */
    @JvmStatic
    fun buildPopReportParams(eid: String?, packageName: String?, pop_content: String?): HashMap<String?, Any?> {
        var pgid: String? = "page_haima_weiduan_pop"
        val hashMap: HashMap<String?, Any?> = HashMap()
        hashMap["report_element"] = "pop"
        hashMap["dt_pgid"] = pgid
        hashMap["pop_id"] = "" + System.currentTimeMillis()
        hashMap["pop_first_type"] = "1"
        hashMap["pop_content"] = pop_content
        hashMap["eid"] = eid
        // download_type is "1" when the package is installed, else "2".
        hashMap["download_type"] = if (InstalledAppManager.getInstance(CommunityApplicationLike.getContext()).isInstalled(packageName)) "1" else "2"
        return hashMap
    }

    /**
     * The dialog's window must already exist, or the non-null assertion throws. The page info is
     * attached to the decor view first, then two dt_imp events are sent that differ only in eid
     * and in their own pop_id timestamps.
     */
    @JvmStatic
    fun reportPopExposure(activity: AlertDialog, packageName: String?, pop_content: String?) {
        val decorView = activity.window!!.decorView
        DatongTracker.setPageInfo(decorView, "page_haima_weiduan_pop", "page_haima_weiduan_pop", HashMap<String?, Any?>())
        DatongTracker.reportEvent("dt_imp", buildPopReportParams("download_button_new", packageName, pop_content))
        DatongTracker.reportEvent("dt_imp", buildPopReportParams("download_button_experience", packageName, pop_content))
    }

    /**
     * installApp calls onInstallFinished, onDownloadSuccess and onTaskReady. For one new download
     * the order is onInstallFinished(false), then onInstallFinished(true) only if the start fails,
     * then onTaskReady.
     */
    interface InstallCallback {
        fun onDownloadSuccess(task: QDDownloadTaskInternal?)

        fun onMessage(first: String?, second: String?)

        fun onTaskReady(task: DownloadTask?)

        fun onAppDetail(appDetail: AppDetailInfo?)

        fun onInstallFinished(success: Boolean)
    }
}
