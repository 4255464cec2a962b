/*
 * Shows the welfare card on an app detail page: a banner, a task list and a claim tip whose text
 * depends on how many tasks can be claimed. Callers set taskListRsp and appDetailInfo and then
 * call updateState, which decides whether discount tasks are shown, toggles the task area, reports
 * exposure and refreshes the tip text. The card listens for download changes between attach and
 * detach, and any status change reruns updateState after a short delay. The guide action and the
 * tip lead to openWelfareUrl, which adds the app name to a web page URL and opens it through the
 * deep-link handler.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.Banner
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetTaskListRsp
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.TaskInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.CardGuideHelper
import com.brilatia.aegon.widgets.banner.ConvenientBanner
import com.brilatia.components.guide.GuideController
import com.brilatia.components.guide.GuideLayout
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import app.globals.DownloadTaskDigest
import app.welfare.WelfareTaskAdapter
import app.detail2.AppDetailBaseView
import app.detail2.BaseModel
import app.detail2.WelfareEventFactory
import app.booster.task.AppUtils
import app.webview.WebViewThemeConfig
import app.meldavio.GuideClickTracker
import params.SearchParams
import java.net.URLEncoder
import kotlin.Lazy

class AppDetailWelfareCard(
    context: Context,
    attrs: AttributeSet?
) : AppDetailBaseView<BaseModel>(context, attrs, 0), DownloadEvent.DownloadListener2 {
    var taskListRsp: GetTaskListRsp? = null
    var appDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null
    var shouldAnimate: Boolean = false
    @JvmField
    var guideListener: GuideController? = null
    /**
     * The receiver is built on first use, which is the first onAttachedToWindow, and the same
     * instance is then registered and unregistered on every attach and detach.
     */
    val downloadEventReceiverLazy: Lazy<DownloadEvent.Receiver> = lazy { WelfareEventFactory(context, this).invoke() as DownloadEvent.Receiver }

    val banner: ConvenientBanner<Banner>
    val taskRootLayout: LinearLayout
    val claimTipView: AppCompatTextView
    val taskListView: RecyclerView

    init {
        setContentView(R.layout.include_details_welfare_card)
        val splitBigLine: TextView = findViewById(R.id.split_big_line)
        val splitBigSmallLine: TextView = findViewById(R.id.split_big_small_line)
        val container: LinearLayout = findViewById(R.id.detail_welfare_card)
        banner = findViewById(R.id.detail_welfare_banner)
        taskRootLayout = findViewById(R.id.detail_welfare_task_root)
        claimTipView = findViewById(R.id.detail_welfare_rewards_claim_tip)
        taskListView = findViewById(R.id.detail_welfare_task_list)
        splitBigLine.visibility = View.GONE
        splitBigSmallLine.visibility = View.GONE
        // This runs before any data is set, so taskListRsp is still null here and the first report
        // carries gift_bag_nums 0 and sku_num 0.
        reportCardExposure()
    }

    fun reportCardExposure() {
        DatongTracker.setElementParams(banner, "card", mutableMapOf(
            "module_name" to "welfare_banner",
            "model_type" to 1058
        ), false)
        DatongTracker.setElementParams(taskRootLayout, "card", mutableMapOf(
            "module_name" to "welfare_icon",
            "model_type" to 1059
        ), false)
        // Type-6 tasks are counted separately as sku_num; a null response or task list gives 0.
        val skuNum = taskListRsp?.taskList?.count { it.type == 6 } ?: 0

        // The commodity flag is 1 only when at least one type-6 task exists and the adapter
        // currently shows discounts.
        val isShowCommodity = if (skuNum > 0) {
            val adapter = taskListView.adapter as? WelfareTaskAdapter
            adapter?.showDiscount == true
        } else false

        DatongTracker.setElementParams(claimTipView, "gift_bag_button", mutableMapOf(
            "gift_bag_nums" to getAvailableTaskCount(),
            "sku_num" to skuNum,
            "is_show_commodity" to if (isShowCommodity) 1 else 0
        ), false)
    }


    private fun getAvailableTaskCount(): Int {
        return getAvailableTasks().size
    }

    /**
     * Type-6 tasks count only while the adapter shows discounts; any other task counts when its
     * status is 0 or 1. For example, with tasks [type 6, type 2 status 0, type 3 status 2] and
     * discounts shown, two tasks are returned.
     */
    private fun getAvailableTasks(): List<TaskInfo> {
        if (taskListRsp == null) return emptyList()
        val adapter = taskListView.adapter as? WelfareTaskAdapter
        return taskListRsp?.taskList?.filter {
            if (it.type == 6) {
                adapter?.showDiscount == true
            } else {
                it.status == 0 || it.status == 1
            }
        } ?: emptyList()
    }

    private val downloadEventReceiver: DownloadEvent.Receiver by downloadEventReceiverLazy

    override fun onStatusChanged(context: Context, task: DownloadTask) {
        // Nothing is refreshed when there are no tasks, and a non-welfare adapter also ends the
        // call.
        if (taskListRsp?.taskList.isNullOrEmpty()) return
        val adapter = taskListView.adapter as? WelfareTaskAdapter ?: return
        // The refresh waits 100 ms and then reruns updateState, so a new download state is
        // reflected in both the list and the tip text.
        postDelayed({
            adapter.notifyDataSetChanged()
            updateState()
        }, 100)
    }

    override fun onProgressChanged(context: Context, task: DownloadTask) {}

    override fun onTaskAdded(context: Context, task: DownloadTask) {}

    override fun onTaskRemoved(context: Context, task: DownloadTask) {}

    fun updateState(): Boolean {
        var legalInstall = false
        // With Long.MIN_VALUE as the bound, any installed version of the package satisfies this
        // check.
        val installedApp = AppUtils.isInstalledVersionAtLeast(
            context,
            appDetailInfo?.packageName,
            Long.MIN_VALUE
        )
        val downloadTaskList = DownloadManager.getInstance(context).getDownloadTasks()
        downloadTaskList?.let {
            for (task in it) {
                val digest = DownloadTaskDigest.getAppDigest(task)
                // A task counts only when it is for this package and is downloading, waiting or
                // preparing.
                if (digest?.getPackageName() == appDetailInfo?.packageName && (task.isDownloading || task.isWaiting || task.isPreparing)) {
                    legalInstall = true
                    break
                }
            }
        }
        // Discounts are shown when the app is installed or an active download exists for it; if
        // neither holds, they are hidden again on the next call.
        val shouldShowDiscount = installedApp || legalInstall

        val adapter = taskListView.adapter as? WelfareTaskAdapter
        // Exposure is reported when the discount becomes newly shown
        var isExposure = adapter?.showDiscount != true && shouldShowDiscount
        if (adapter != null) {
            adapter.showDiscount = shouldShowDiscount
            adapter.notifyDataSetChanged()
        }

        // The task area is only ever switched on here, never hidden again, and its first
        // appearance also counts as an exposure.
        if (taskRootLayout.visibility != View.VISIBLE) {
            val hasNonDiscountTasks = taskListRsp?.taskList?.any { it.type != 6 } ?: false
            taskRootLayout.visibility = if (shouldShowDiscount || hasNonDiscountTasks) View.VISIBLE else View.GONE

            if (taskRootLayout.visibility == View.VISIBLE) {
                taskListView.postDelayed({
                }, if (shouldAnimate) 240L else 0L)
                isExposure = true
            }
        }
        // The animation delay applies to one call only; later calls use no delay unless
        // shouldAnimate is set again.
        shouldAnimate = false
        if (isExposure) {
            // 曝光上报
            reportCardExposure()
        }
        val availableTaskCount = getAvailableTaskCount()
        // When every claimable task is a discount task, the discount wording is used, for example
        // 2 discount tasks give the discount string with "2". Otherwise 0 tasks show the
        // check-rewards text, and 3 mixed tasks fill 3 into the rewards-to-be-claimed format.
        if (availableTaskCount > 0 && getAvailableTasks().all { it.type == 6 }) {
            claimTipView.text =
                context.getString(R.string.welfare_task_discount, "${getAvailableTasks()?.size}")
        } else {
            claimTipView.text = if (availableTaskCount == 0) {
                context.getString(R.string.check_rewards)
            } else {
                getStringOrEmpty(R.string.xRewardsToBeClaimed).format(availableTaskCount)
            }
        }
        // Returns true when this call reported exposure, either because discounts became newly
        // shown or because the task area became visible.
        return isExposure
    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun onGuideAction(
            self: AppDetailWelfareCard,
            view: View,
            listener: GuideController?,
        ) {
            GuideClickTracker.reportClick(view as GuideLayout)
            CardGuideHelper.markWelfareGiftShown()
            listener?.dismiss()
            val activity = self.activity
            if (activity is BaseActivity) {
                val searchParams = SearchParams().apply {
                    modelType = 1087
                    moduleName = "game_guide_card"
                    position = "1"
                    scene = 6008L
                }
                activity.updateReportParams(searchParams)
            }
            if (self.getAvailableTaskCount() == 0) {
                self.openWelfareUrl(self.taskListRsp!!.receiveRecordUrl)
            } else {
                self.openWelfareUrl(self.taskListRsp!!.welfareDetailUrl)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        downloadEventReceiver.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        downloadEventReceiver.unregister()
    }

    /**
     * The encoded app title is appended as appName, using & when the URL already has a query, so
     * "page?a=1" becomes "page?a=1&appName=…" and "page" becomes "page?appName=…"; a missing title
     * gives an empty value. When hosted in a BaseActivity, the request carries that activity's
     * report params with scene 6008.
     */
    fun openWelfareUrl(url: String) {
        var newUrl = url
        val appName = appDetailInfo?.title ?: ""
        val encodedAppName = URLEncoder.encode(appName)
        if (newUrl.contains("?")) {
            newUrl += "&appName=$encodedAppName"
        } else {
            newUrl += "?appName=$encodedAppName"
        }
        val request = DeepLinkHandler.LinkRequest(WebViewThemeConfig().apply {
            this.useBackBtn = true
        }.appendConfigToUrl(newUrl))
        val activity = this.activity
        if (activity is BaseActivity) {
            val searchParams = SearchParams()
            searchParams.scene = 6008
            activity.updateReportParams(searchParams)
            request.sourceStats = activity.reportParams
        }
        DeepLinkHandler.jumpToPage(getContext(), request, false)
    }
}
