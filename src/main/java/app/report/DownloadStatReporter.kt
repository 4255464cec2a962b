/*
 * Builds and sends analytics parameter maps for app download tasks and app detail pages.
 * buildStatInfoMap flattens a DTStatInfo into a key-value map. buildTaskStats and
 * buildAppDetailStats start from that map and add package, version, size, timing and engine
 * fields. The report methods pass such maps to DownloadTracking and DatongTracker, choosing event
 * names by task state and by isUpdateTask. The object keeps no state of its own, and both builders
 * catch exceptions, record them to Crashlytics and return whatever they had filled before the
 * failure.
 */
package app.report

import android.text.TextUtils
import android.view.View
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import app.globals.ActivityStack
import com.brilatia.aegon.db.table.QDDownloadTaskInternal
import com.brilatia.aegon.download.DownloadIdUtils
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.network.bootstrap.VarioqubRouteConfig
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppUtils
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.google.firebase.crashlytics.FirebaseCrashlytics
import download.tracking.DownloadTracking
import report.ReportPolicy

object DownloadStatReporter {

    /**
     * Reports a resumed download: it fires only for a waiting task that already has downloaded
     * bytes, so a task with downloadSize 0 or less sends nothing. The generic start event always
     * goes first, then "AppContinueUpdate" for update tasks or "AppContinueDownload" for the rest.
     */
    @JvmStatic
    fun reportWaitingTask(task: DownloadTask?, dtStatInfo: HashMap<String, Any?>?) {
        if (task == null) {
            return
        }
        if (task.isWaiting) {
            if (task.downloadSize <= 0) {
                return
            }
            DownloadTracking.reportStartDownload(dtStatInfo, isUpdateTask(task))
            if (isUpdateTask(task)) {
                DatongTracker.reportEvent("AppContinueUpdate", dtStatInfo)
            } else {
                DatongTracker.reportEvent("AppContinueDownload", dtStatInfo)
            }
        }
    }

    /**
     * Sends success events only when the task is in the success state; dtStatInfo must then be
     * non-null, since it is copied with !!.
     */
    @JvmStatic
    fun reportSuccessfulTask(task: DownloadTask?, dtStatInfo: HashMap<String, Any?>?) {
        if (task == null) {
            return
        }
        if (task.isSuccess) {
            val isUpdateTask = isUpdateTask(task)
            // statusInfo is a copy, so adding "status" never changes the caller's map; a blank
            // configReason is sent as the text "none".
            val statusInfo = HashMap<String, Any?>().also {
                it.putAll(dtStatInfo!!)
                val dapStatus = VarioqubRouteConfig.configReason
                it["status"] = if (dapStatus.isBlank()) "none" else dapStatus
                if (it.isNotEmpty()) {
                    // A second copy carries the Boolean from isUpdateTask as is_update_task for
                    // DownloadTracking, replacing any value copied from dtStatInfo, while
                    // statusInfo keeps the original.
                    val stringObjectHashMap = HashMap<String, Any?>()
                    stringObjectHashMap.putAll(it)
                    stringObjectHashMap["is_update_task"] = isUpdateTask
                    DownloadTracking.report("successDownload", stringObjectHashMap)
                }
            }
            // Update tasks send one event with the raw dtStatInfo and no "status" key; other tasks
            // send two, a slim one and then AppSuccDownload with statusInfo.
            if (isUpdateTask) {
                DatongTracker.reportEvent("AppUpdateDownloadSucc", dtStatInfo)
            } else {
                // A failure while building or sending the slim event is caught, so AppSuccDownload
                // is still sent.
                try {
                    val param = HashMap<String, Any?>()
                    // The string template turns a missing key into the text "null" instead of a
                    // null value.
                    param["package_name"] = "${dtStatInfo?.get("package_name")}"
                    param["apk_download_id"] = "${dtStatInfo?.get("apk_download_id")}"
                    DatongTracker.reportEvent("AppSuccDownloadOutCall", param)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                DatongTracker.reportEvent("AppSuccDownload", statusInfo)
            }
        }
    }

    /**
     * A null task gives an empty map. Stat info is copied first, so task fields added afterwards,
     * such as pop_type, replace the values it put.
     */
    @JvmStatic
    fun buildTaskStats(task: DownloadTask?, downloadConnectionTime: Long): HashMap<String, Any?> {
        val requestPars = HashMap<String, Any?>(20)
        try {
            if (task == null) {
                return requestPars
            }
            val StatInfoS = task.statInfo
            val state = buildStatInfoMap(StatInfoS)
            if (!state.isNullOrEmpty()) {
                requestPars.putAll(state)
            }
            // With no display info, package_name holds a marker text so the gap is visible in
            // reports.
            task.simpleDisplayInfo?.let {
                AppUtils.putIfNotEmpty(
                    "package_name",
                    requestPars,
                    it.packageName
                )
                AppUtils.putIfNotEmpty(
                    "version",
                    requestPars,
                    it.versionName
                )
                AppUtils.putIfNotEmpty(
                    "version_code",
                    requestPars,
                    it.versionCode
                )
            } ?: run {
                requestPars["package_name"] =
                    "simpleDisplayInfoIsNull"
            }
            // is_apks and the fast-download pop_type are added only when stat info exists and its
            // isApks text is non-empty.
            if (StatInfoS != null && !TextUtils.isEmpty(StatInfoS.isApks)) {
                AppUtils.putIfNotEmpty(
                    "is_apks",
                    requestPars,
                    StatInfoS.isApks
                )
                val extendedField: String = StatInfoS.extendedField
                if (extendedField.contains("fast_download_pop")) {
                    AppUtils.putIfNotEmpty(
                        "pop_type",
                        requestPars,
                        "fast_download_pop"
                    )
                }
            }
            // A file_size of -1 means the task has no asset.
            task.asset?.let {
                requestPars["file_size"] = it.fileSize
            } ?: run {
                requestPars["file_size"] = -1
            }
            // Success takes the real-time cost of a QDDownloadTaskInternal when it is above 0,
            // else the passed connection time. For example, cost 0 and connection time 1500 gives
            // download_cost_time 1500. A downloading task stores the value under
            // download_connection_time instead, and other states get neither key.
            if (task.isSuccess) {
                if (task is QDDownloadTaskInternal && task.getRealTimeDownloadCost() > 0) {
                    requestPars["download_cost_time"] =
                        task.getRealTimeDownloadCost()
                } else {
                    requestPars["download_cost_time"] = downloadConnectionTime
                }
            } else if (task.isDownloading) {
                requestPars["download_connection_time"] = downloadConnectionTime
            }
            val downloadEngine: String = DownloadIdUtils.getEngine(task)
            requestPars["download_engine"] = downloadEngine
            // The error code is added only for failed tasks.
            if (task.isFailed) {
                requestPars["download_fail_error_code"] = task.downloadErrorCode
            }

            //cdn下载源
            requestPars["cdn_source"] = DownloadIdUtils.getCdnSource(task)
            // is_foreground reflects the activity stack at the moment the map is built.
            requestPars["is_foreground"] = ActivityStack.getInstance()
                .isForeground

            // 如果是更新任务，加入是否是增量更新标识
            if (isUpdateTask(task)) {
                // Update tasks get 1 for a patch update on an internal task and 2 otherwise; tasks
                // that are not updates get no key.
                if (task is QDDownloadTaskInternal && task.isPatchUpdateTask) {
                    requestPars["is_incremental_update"] = 1
                } else {
                    requestPars["is_incremental_update"] = 2
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return requestPars
    }

    /**
     * A null detail returns a map holding only the install_source marker. Otherwise stat info goes
     * in first, and then the detail's package, version, APKs flag and size.
     */
    @JvmStatic
    fun buildAppDetailStats(
        appDetailInfo: AppDetailInfoProtos.AppDetailInfo?,
        stateInfo: DTStatInfo?
    ): HashMap<String, Any?> {
        val params = HashMap<String, Any?>(20)
        if (appDetailInfo == null) {
            params["install_source"] = "AppDetailIsNull"
            return params
        }
        try {
            val packageName = appDetailInfo.packageName
            // This changes the caller's DTStatInfo: a downloadType of "0" or null for a package in
            // the pre-register auto-download list becomes "4" if the package is also in the
            // priority list, else "2". The new value then appears as download_type in the map
            // built below.
            if (stateInfo != null && packageName != null) {
                val downloadType = stateInfo.downloadType
                if (downloadType == "0" || downloadType == null) {
                    if (PreRegisterAutoDownloadUtil.getAutoDownloadPackages()
                            .contains(packageName)
                    ) {
                        if (PreRegisterAutoDownloadUtil.priorityPackages
                                .contains(packageName)
                        ) {
                            stateInfo.downloadType = "4"
                        } else {
                            stateInfo.downloadType = "2"
                        }
                    }
                }
            }
            // A null stateInfo still adds install_source "DTStatInfoIsNull" to the result.
            val state = buildStatInfoMap(stateInfo)
            if (!state.isNullOrEmpty()) {
                params.putAll(state)
            }
            AppUtils.putIfNotEmpty("package_name", params, appDetailInfo.packageName)
            AppUtils.putIfNotEmpty("version", params, appDetailInfo.versionId)
            AppUtils.putIfNotEmpty("version_code", params, appDetailInfo.versionCode.toString())
            // Unlike buildTaskStats, is_apks is always present here, as "1" or "0".
            AppUtils.putIfNotEmpty("is_apks", params,
                if (appDetailInfo.isAPKs) "1" else "0")
            // file_size is -1 when the detail has no asset.
            appDetailInfo.asset?.let {
                params["file_size"] = it.size
            } ?: run {
                params["file_size"] = -1
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return params
    }

    /**
     * A null stateInfo gives a single install_source marker. Otherwise the fixed keys below are
     * always put, even when their values are null, and keys read from extras fall back to "".
     */
    @JvmStatic
    fun buildStatInfoMap(stateInfo: DTStatInfo?): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        if (stateInfo == null) {
            params["install_source"] = "DTStatInfoIsNull"
            return params
        }
        stateInfo.let {

            params["scene"] = it.scene
            params["apk_download_id"] = it.downloadId
            params["source_scene"] = it.sourceScene
            params["source_model_type"] = it.sourceModelType
            params["is_retry_download"] = it.isRetryDownload
            params["is_update_task"] = it.isUpdate
            params["open_install_params"] = it.openInstallParams
            params["eid"] = it.reportElement
            params["recommend_id"] = it.recommendId ?: ""
            params["is_ad"] = it.adType
            params["active_type"] = it.activeType
            params["install_source"] = it.installSource
            params["package_id"] = it.packageId
            params["pop_type"] = it.popType
            params["source_type"] = it.sourceType
            params["source_push_type"] = it.sourcePushType
            params["is_auto"] = it.isAuto
            params["is_expired_task_retry"] = it.isExpiredTaskRetry
            params["is_task_expired"] = it.extras()["is_expired"] ?: ""
            params["expired_task_retry_times"] = it.extras()["expired_times"] ?: ""
            params["fail_desc"] = it.failDesc
            params["link_url"] = it.linkUrl
            params["download_type"] = it.downloadType
            params["is_award_app"] = it.extras()["ad_download_config_game_ad"] ?: ""
            params["source_pop_type"] = it.extras()["source_pop_type"] ?: ""
            params["source_push_id"] = it.extras()["source_push_id"] ?: ""

            // Position, model and search fields are added only when present: strings when
            // non-empty, model_type only when above 0.
            if (!it.position.isNullOrEmpty()) {
                AppUtils.putIfNotEmpty("position", params, it.position)
            }
            if (!it.smallPosition.isNullOrEmpty()) {
                AppUtils.putIfNotEmpty("small_position", params, it.smallPosition)
            }
            if (it.modelType > 0) {
                params["model_type"] = it.modelType
            }
            if (!it.moduleName.isNullOrEmpty()) {
                AppUtils.putIfNotEmpty("module_name", params, it.moduleName)
            }
            if (!it.searchId.isNullOrEmpty()) {
                AppUtils.putIfNotEmpty("search_id", params, it.searchId)
            }
            if (!it.searchSortType.isNullOrEmpty()) {
                AppUtils.putIfNotEmpty("search_sort_type", params, it.searchSortType)
            }
            if (!it.searchInputKeyword.isNullOrEmpty()) {
                AppUtils.putIfNotEmpty("search_input_keyword", params, it.searchInputKeyword)
            }
            if (!it.searchRequestKeyword.isNullOrEmpty()) {
                AppUtils.putIfNotEmpty("search_request_keyword", params, it.searchRequestKeyword)
            }
            if (!it.searchType.isNullOrEmpty()) {
                AppUtils.putIfNotEmpty("search_type", params, it.searchType)
            }
            if (!it.searchDefaultKeyword.isNullOrEmpty()) {
                AppUtils.putIfNotEmpty("search_default_keyword", params, it.searchDefaultKeyword)
            }
            if (!it.searchDefaultKeywordPosition.isNullOrEmpty()) {
                AppUtils.putIfNotEmpty("search_default_keyword_position",
                    params, it.searchDefaultKeywordPosition)
            }
            // The source fields and extended_field go through putIfNotEmpty alone, without the
            // isNullOrEmpty check used above.
            AppUtils.putIfNotEmpty("source_position", params, it.sourcePosition)
            AppUtils.putIfNotEmpty("source_small_position",
                params, it.sourceSmallPosition)
            AppUtils.putIfNotEmpty("source_module_name",
                params, it.sourceModuleName)
            AppUtils.putIfNotEmpty("extended_field", params, it.extendedField)
        }
        return params
    }

    /**
     * Returns true only when the task and its statInfo exist and isUpdate equals 1.
     */
    @JvmStatic
    fun isUpdateTask(task: DownloadTask?): Boolean {
        return if (task == null) {
            false
        } else task.statInfo != null && task.statInfo.isUpdate == 1
    }

    /**
     * Does nothing for a null view; otherwise sends "AppSuccPreRegist" through reportView.
     */
    @JvmStatic
    fun reportPreRegist(view: View?, dtStatInfo: HashMap<String, Any?>?) {
        if (view == null) return
        DownloadStatReporter.reportView(view, "AppSuccPreRegist", dtStatInfo)
    }

    /**
     * A view with no element data or no "report_element" key is first given source "app" and the
     * REPORT_NONE click policy. Views that already carry report_element keep their settings, and
     * the view event is then sent either way.
     */
    @JvmStatic
    fun reportView(view: View?, actionType: String?, dtStatInfo: HashMap<String, Any?>?) {
        val dtLogDate = DatongTracker.getElementData<String, Any?>(view)
        if (dtLogDate == null || !dtLogDate.containsKey("report_element")) {
            DatongTracker.setElementSource(view,
                "app", false)
            VideoReportInner.getInstance().setElementClickPolicy(view, ReportPolicy.REPORT_NONE)
        }
        DatongTracker.reportViewEvent(actionType, view, dtStatInfo, null)
    }
}
