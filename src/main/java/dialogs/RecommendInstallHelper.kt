/*
 * Decides whether to request the recommend-install popup and holds its shared state.
 * checkAndShowPopup checks the come-back interval, the network and any pending launch ad. If all
 * pass, it sends the installed package names to get_recommend_install_apps with response and
 * failure handlers. The adapters, click listener and install task read selectedPackages,
 * recommendAppList and popupDialog, and release clears the receiver and the dialog.
 */
package dialogs

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.edit
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.brilatia.aegon.app.event.SystemNetworkEvent
import com.brilatia.aegon.main.activity.ApkDescriptionHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.NetworkUtils
import com.community.application.CommunityApplicationLike
import network.NetworkChangeListener
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.GetInstalledAppsReq
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.GetInstalledAppsRsp
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.InstallAppsArr
import components.HttpClient2
import coupon.list.CouponResultHandler
import logging.Logger2
import app.shell.ShellSettings

/**
 * 推荐安装弹窗管理
 */
object RecommendInstallHelper {
    val logger = Logger2("RecommendInstallManager")
    var recommendAppList: ArrayList<InstallAppsArr>? = null
    var lastFetchTime: Long = 0L
    var networkReceiver: SystemNetworkEvent.Receiver? = null
    var requiredCount: Int = 0
    var popupDialog: RecommendInstallPopup? = null
    val selectedPackages = LinkedHashSet<String>()
    var isOldWelcome: Boolean = false
    /**
     * The default is 14 days: 24 * 3600 * 7 * 1000 * 2 = 1,209,600,000 ms; loadComeBackInterval
     * may replace it.
     */
    var comeBackIntervalMs: Long = 24 * 3600L * 7 * 1000 * 2

    /**
     * True only when the selection size equals requiredCount exactly.
     */
    fun isAllSelected() = selectedPackages.size == requiredCount

    fun release() {
        networkReceiver?.unregister()
        networkReceiver = null

        // dismiss is called only on a dialog that is still showing.
        popupDialog?.takeIf { it.isShowing }?.dismiss()
        popupDialog = null
    }

    fun checkAndShowPopup(context: Context) {
        // Loaded first so the interval check below uses the configured value.
        loadComeBackInterval()

        //距上次打开主页未超过回流间隔的用户不弹窗
        if (ShellSettings.getDataBoolean(context, "first_open") && !isOldWelcome) {
            val lastOpenMainTabTimeStr = ShellSettings.getDataString(context, "lastOpenMainTabTime")
            if (TextUtils.isEmpty(lastOpenMainTabTimeStr)) {
                return
            }
            val lastOpenMainTabTime = lastOpenMainTabTimeStr.toLong()
            // Example: with the 14-day default, a main tab last opened 10 days ago returns here,
            // while one opened 15 days ago goes on.
            if (System.currentTimeMillis() - lastOpenMainTabTime <= comeBackIntervalMs) {
                return
            }
        }

        if (!NetworkUtils.isNetworkConnected(context)) {
            // Any earlier receiver is dropped first, so only one waits for connectivity.
            networkReceiver?.unregister()
            networkReceiver = SystemNetworkEvent.Receiver(context, object : NetworkChangeListener {
                // Back online: the check runs again.
                override fun onNetworkChanged(context: Context?) {
                    if (context != null && NetworkUtils.isNetworkConnected(context)) {
                        networkReceiver?.unregister()
                        networkReceiver = null
                        // Re-running the whole check means the come-back gate and the launch-ad
                        // check are applied again once the device is online.
                        checkAndShowPopup(context)
                    }
                }
            })
            networkReceiver?.register()
            return
        }

        if (!isPopupAllowed()) return
        // lastFetchTime is set before the package scan, and the two log lines below measure
        // elapsed time from it.
        lastFetchTime = System.currentTimeMillis()
        val packageMap = mutableMapOf<String, Int>()
        val packages: List<PackageInfo> = try {
            context.packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS or PackageManager.GET_META_DATA)
        } catch (e: Throwable) {
            UpdateCardFactory.logInfo("getInstalledPackages failed", e.message, logger)
            // If the package list can't be read, the request still goes out with an empty map.
            ArrayList()
        }
        logger.info("recommend popup get appInfos time cost: ${System.currentTimeMillis() - lastFetchTime}")
        packages.forEach { packageMap[it.packageName] = 1 }
        logger.info("recommend popup foreach appinfos time cost: ${System.currentTimeMillis() - lastFetchTime}")
        val req = GetInstalledAppsReq().apply {
            // Each installed package name maps to the value 1.
            packageNames = packageMap
            // Same condition as the come-back gate above.
            isOldWelcome = ShellSettings.getDataBoolean(context, "first_open") && !this@RecommendInstallHelper.isOldWelcome
        }
        val reportData = mapOf(
            "popup_process_errtype" to 0,
            "popup_process_errsubType" to 1,
            "popup_process_errDesc" to ""
        )
        // Error type 0 is reported just before the request starts.
        DatongTracker.reportEvent("RecommendInstallTechEvent", reportData)
        HttpClient2.RequestBuilder().apply {
            command = "get_recommend_install_apps"
            body = req
            onResponse(GetInstalledAppsRsp::class.java, CouponResultHandler(context, 1))
            onFailure(RecommendErrorCallback(context))
            execute()
        }
    }

    /**
     * Any non-null ApkDescriptionHandler.description blocks the popup and is reported as error
     * type 1, subtype 6.
     */
    fun isPopupAllowed(): Boolean {
        val launchAd = ApkDescriptionHandler.description
        if (launchAd != null) {
            val skipData = mapOf(
                "popup_process_errtype" to 1,
                "popup_process_errsubType" to 6,
                "popup_process_errDesc" to ""
            )
            DatongTracker.reportEvent("RecommendInstallTechEvent", skipData)
            return false
        }
        return true
    }

    fun markPopupShown(context: Context) {
        // The KTX edit block applies the change asynchronously.
        context.getSharedPreferences("recommend_install", Context.MODE_PRIVATE).edit {
            putBoolean("recommend_install_popup_showed", true)
        }
    }

    fun loadComeBackInterval() {
        CommunityApplicationLike.getContext().run {
            val comeBackInterval = ShellSettings.getDataString(this, "key_user_come_back_pop_up")
            // With no configured value, the current interval is kept.
            if (TextUtils.isEmpty(comeBackInterval)) {
                return
            }
            try {
                // 配置为天数，换算为毫秒
                comeBackIntervalMs = (comeBackInterval.toInt() * 24 * 1000 * 3600L)
                AppLogger.logComeBackInterval()
            } catch (throwable: Throwable) {
                // A value that isn't an integer is only printed, and the interval keeps its
                // previous value.
                throwable.printStackTrace()
            }
        }
    }
}
