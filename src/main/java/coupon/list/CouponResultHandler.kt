/*
 * Runs one of two unrelated callbacks, chosen by kind. Kind 0 treats the argument as a coupon load
 * error: it shows a toast, stops the refresh spinner and ends any pending load-more. Any other
 * kind treats the argument as an installed-apps response and strips installed apps and apps
 * without appInfo from each category. It stores the results and a running count in
 * RecommendInstallHelper's shared fields, reports a RecommendInstallTechEvent for each outcome,
 * and then either registers the dialog with DialogPriorityManager or releases the helper.
 */
package coupon.list

import android.content.Context
import app.booster.task.InstalledAppManager
import app.ui.download2.DialogPriorityManager
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.clean.activity.UiUpdateFunction
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.GetInstalledAppsRsp
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.InstallApps
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.InstallAppsArr
import components.NetResponse
import dialogs.RecommendInstallHelper

/**
 * Kind 0 handles a coupon list load error for a [CouponListFragment];
 * any other kind handles the installed-apps response of the recommend install popup.
 */
class CouponResultHandler(val target: Any?, val kind: Int) : Function1<Any?, Unit> {

    /**
     * Both branches cast their inputs without checks, so a mismatched target or argument throws
     * ClassCastException.
     */
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val error = obj as Throwable
                val fragment = target as CouponListFragment
                ToastUtils.show(fragment.requireContext(), fragment.getString(R.string.load_failed_error))
                if (fragment.refreshLayout.isRefreshing) {
                    fragment.refreshLayout.isRefreshing = false
                }
                if (fragment.couponAdapter.isLoading) {
                    fragment.couponAdapter.loadMoreFail()
                }
                // Runs whether or not a load was in progress, so this adapter sends no further
                // load-more requests until something enables it again.
                fragment.couponAdapter.setEnableLoadMore(false)
            }
            else -> {
                val response = obj as NetResponse<Any>
                val isSuccess = response.isSuccessful
                val context = target as Context
                val data = response.body
                // A failed response exits early only when its category is null or empty, reporting
                // errtype 1 and subtype 2 and releasing the helper. A failed response that still
                // carries categories falls through and is processed like a successful one.
                if (!isSuccess) {
                    val rsp = data as GetInstalledAppsRsp?
                    val category = rsp?.category
                    if (category == null || category.isEmpty()) {
                        val params = LinkedHashMap<String, Any>()
                        params["popup_process_errtype"] = 1
                        params["popup_process_errsubType"] = 2
                        params["popup_process_errDesc"] = ""
                        DatongTracker.reportEvent("RecommendInstallTechEvent", params)
                        RecommendInstallHelper.release()
                        return
                    }
                }
                // If the body or its category is null here, nothing is reported or released. An
                // empty but non-null array reports errtype 0, skips the loop and then ends in the
                // errtype 1, subtype 3 branch below.
                val categories = (data as GetInstalledAppsRsp?)?.category
                if (categories != null) {
                    val params = LinkedHashMap<String, Any>()
                    params["popup_process_errtype"] = 0
                    params["popup_process_errsubType"] = 2
                    params["popup_process_errDesc"] = ""
                    DatongTracker.reportEvent("RecommendInstallTechEvent", params)
                    val availableArrs = ArrayList<InstallAppsArr>()
                    val checkStartTime = System.currentTimeMillis()
                    // requiredCount is reset before summing, but selectedPackages is only added to
                    // in this loop.
                    RecommendInstallHelper.requiredCount = 0
                    for (arr in categories) {
                        val installApps = arr.installApps
                        if (installApps.isNotEmpty()) {
                            val notInstalled = ArrayList<InstallApps>()
                            for (app in installApps) {
                                val packageName = app.packageName
                                // An empty package name counts as not installed, without querying
                                // InstalledAppManager.
                                val installed = if (packageName.isEmpty()) {
                                    false
                                } else {
                                    InstalledAppManager.getInstance(context).isInstalled(packageName)
                                }
                                // An app with isRecommend other than 1 is still kept in
                                // notInstalled and counted, but is not added to selectedPackages.
                                if (!installed && app.appInfo != null && app.isRecommend == 1) {
                                    RecommendInstallHelper.selectedPackages.add(app.packageName)
                                }
                                if (installed) {
                                    UpdateCardFactory.logInfo("\u5df2\u5b89\u88c5 ", app.packageName, RecommendInstallHelper.logger)
                                }
                                if (!installed && app.appInfo != null) {
                                    notInstalled.add(app)
                                }
                            }
                            // This overwrites the response's own array. For example, three apps
                            // with one installed and one lacking appInfo leave an array of one,
                            // which adds 1 to requiredCount.
                            arr.installApps = notInstalled.toTypedArray()
                            if (arr.installApps.isNotEmpty()) {
                                RecommendInstallHelper.requiredCount += arr.installApps.size
                                availableArrs.add(arr)
                            }
                        }
                    }
                    val logger = RecommendInstallHelper.logger
                    logger.info("recommend popup check install apps time cost: " + (System.currentTimeMillis() - checkStartTime))
                    if (availableArrs.isNotEmpty()) {
                        RecommendInstallHelper.recommendAppList = availableArrs
                        val arrList = RecommendInstallHelper.recommendAppList
                        if (arrList != null && !arrList.isEmpty()) {
                            // When the popup is not allowed, recommendAppList stays set and the
                            // helper is not released. Otherwise the registered lambda passes
                            // canShow to UiUpdateFunction with kind 2 and returns it unchanged.
                            if (!RecommendInstallHelper.isPopupAllowed()) {
                                val failParams = LinkedHashMap<String, Any>()
                                failParams["popup_process_errtype"] = 1
                                failParams["popup_process_errsubType"] = 7
                                failParams["popup_process_errDesc"] = ""
                                DatongTracker.reportEvent("RecommendInstallTechEvent", failParams)
                            } else {
                                DialogPriorityManager.register("RecommendInstall") { canShow -> UiUpdateFunction(context, 2)(canShow); canShow }
                            }
                        }
                    } else {
                        // Every category was empty after filtering, so the helper is released and
                        // subtype 3 is reported.
                        logger.info("recommend popup recommend InstallAppArr empty")
                        RecommendInstallHelper.release()
                        val emptyParams = LinkedHashMap<String, Any>()
                        emptyParams["popup_process_errtype"] = 1
                        emptyParams["popup_process_errsubType"] = 3
                        emptyParams["popup_process_errDesc"] = ""
                        DatongTracker.reportEvent("RecommendInstallTechEvent", emptyParams)
                    }
                    // Measured from RecommendInstallHelper.lastFetchTime, and logged whether or not
                    // the dialog was enqueued.
                    logger.info("recommend popup show time cost: " + (System.currentTimeMillis() - RecommendInstallHelper.lastFetchTime))
                }
            }
        }
    }
}
