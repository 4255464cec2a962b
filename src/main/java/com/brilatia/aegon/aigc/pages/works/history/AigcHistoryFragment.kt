/*
 * Shows the user's generated works as a two-column paged grid, with a status bar for their
 * generation tasks and a batch mode for selecting works. onCreateContentView binds the views and
 * starts the first-page load. Works are loaded with loadWorks, which launches
 * LoadHistoryListCoroutine in lifecycleScope; load-more and popup updates also go through
 * loadWorks. The status bar is rebuilt from taskInfos by updateGenerateStatus, which reschedules
 * tickRunnable on generateStatusRoot for the earliest estimated end time. selectedWorks holds the
 * batch selection and drives whether the delete and save buttons are enabled.
 */
package com.brilatia.aegon.aigc.pages.works.history

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.card2.LazyViewProvider
import app.card2.MultiActionClickListener
import logging.Logger2
import app.recycler2.GridSpacingDecoration
import app.settings.SettingsManager
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.aigc.AIGCQueryPopupManager
import com.brilatia.aegon.main.base.CachedViewFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.MyWorksReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's load-more listener, so reaching the end of the list calls
 * onLoadMoreRequested.
 */
class AigcHistoryFragment : CachedViewFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    val logger = Logger2("AigcGenHistoryFragment")

    // 历史作品主RecyclerView
    var historyListView: MultiTypeRecyclerView? = null

    // 底部操作按钮区域
    var operationBtnsLayout: LinearLayout? = null

    // 批量管理按钮区域
    var batchManageLayout: LinearLayout? = null

    // "删除已选"
    var deleteSelectedBtn: View? = null

    // "保存已选"
    var saveSelectedBtn: View? = null

    // "更多画图"
    var generateMoreBtn: View? = null

    // 生成状态图标与文案
    var generateStatusIcon: ImageView? = null
    var generateStatusText: TextView? = null
    var generateStatusRoot: RoundLinearLayout? = null
    var generateStatusCard: FrameLayout? = null

    // 历史作品列表Adapter
    val historyAdapter by lazy { LazyViewProvider(this, 1)() as AigcGenHistoryAdapter }

    /**
     * Cleared on both entering and leaving batch mode, so a selection never carries over between
     * batch sessions.
     */
    val selectedWorks: HashSet<WorkInfo> = hashSetOf()

    // 历史作品按需分页请求
    var currentPage: Int = 0
    /**
     * Holds the last page passed to loadWorks and stays null until the first load.
     */
    var requestedPage: Int? = null
    /**
     * Set by enterBatchMode and invoked at the end of exitBatchMode. It is never reset, so a later
     * exitBatchMode without a new enterBatchMode calls the same callback again.
     */
    var onSelectionCleared: (() -> Any?)? = null

    // 所有任务（用于推断生成状态、完成时间与提示文案）
    var taskInfos: ArrayList<TaskInfo> = arrayListOf()

    /**
     * Posted on generateStatusRoot for the estimated end time, and removed on every status rebuild
     * and on teardown, so no more than one copy is pending from this fragment.
     */
    val tickRunnable = StatusRefreshRunnable(this, 0)

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.fragment_aigc_gen_history, container, false).apply {
            historyListView = findViewById(R.id.history_list_rv)
            val ctx = context
            historyListView!!.apply {
                val multiLayoutView = findViewById<View>(R.id.multi_layout)
                multiLayoutView?.setBackgroundColor(Color.TRANSPARENT)
                // The grid has two columns per row.
                setLayoutManager(GridLayoutManager(ctx, 2))
                setAdapter(historyAdapter)
                setOnRefreshListener(HistoryRefreshListener(this@AigcHistoryFragment))

                // 网格间距（14dp、16dp），同时也给外边距 padding
                val hSpacing = AttrUtils.contextDpToPx(ctx, 14f)
                val vSpacing = AttrUtils.contextDpToPx(ctx, 16f)
                val outerPadding = ctx.resources.getDimensionPixelSize(R.dimen.aegon_dp_16)
                recyclerView?.apply {
                    setPadding(outerPadding, 0, outerPadding, outerPadding)
                    // With clipToPadding off, items scroll through the bottom and side padding
                    // instead of being cut at it.
                    clipToPadding = false
                    addItemDecoration(GridSpacingDecoration(hSpacing, vSpacing))
                }
            }
            // This branch matters when page 1 was requested before this view existed. In that case
            // loadWorks found no list view to show the spinner on, so the spinner is turned on
            // here.
            if (requestedPage != null && requestedPage == 1) {
                historyListView?.swipeRefreshLayout?.isRefreshing = true
            }
            operationBtnsLayout = findViewById(R.id.operation_btns_ll)
            batchManageLayout = findViewById(R.id.batch_manage_operation_btns_ll)

            deleteSelectedBtn = findViewById(R.id.delete_selected_btn)
            saveSelectedBtn = findViewById(R.id.save_seelcted_btn)
            generateMoreBtn = findViewById(R.id.generate_more_picture_btn)

            generateStatusIcon = findViewById(R.id.generate_status_iv)
            generateStatusText = findViewById(R.id.generate_status_tv)
            generateStatusRoot = findViewById(R.id.generate_status_root)
            generateStatusCard = findViewById(R.id.generate_status_card)

            deleteSelectedBtn?.setOnClickListener(MultiActionClickListener(this@AigcHistoryFragment, 1))
            saveSelectedBtn?.setOnClickListener(SaveSelectedClickListener(this@AigcHistoryFragment, 0))
            generateMoreBtn?.setOnClickListener(WorksClickListener(this@AigcHistoryFragment, 0))



            loadWorks()

            // A null task list from the manager becomes an empty list, so updateGenerateStatus
            // then hides the bar.
            taskInfos = AIGCManager.instance.taskInfos ?: arrayListOf()
            updateGenerateStatus()
        }
    }

    /**
     * Both buttons are enabled only while at least one work is selected.
     */
    fun updateButtonsEnabled() {
        deleteSelectedBtn?.isEnabled = selectedWorks.isNotEmpty()
        saveSelectedBtn?.isEnabled = selectedWorks.isNotEmpty()
    }

    override fun getSceneId(): Long = 6171L

    //根据任务状态判断显示
    fun updateGenerateStatus() {
        // Returns before touching views or resources once the fragment has no context.
        if (isDetached || context == null) {
            return
        }
        // Statuses 0 and 1 both count as generating and status 3 counts as failed. The generating
        // case takes priority, so failures are shown only when nothing is generating.
        val generatingCount = taskInfos.count { it.status == 1 || it.status == 0 }
        val failedCount = taskInfos.count { it.status == 3 }

        val layout = generateStatusRoot
        layout?.visibility = View.VISIBLE


        // Any pending tick is dropped first, so a rebuild never leaves two ticks queued.
        layout?.removeCallbacks(tickRunnable)
        if (generatingCount > 0) {
            // Clears the element ids and the click handler that the failed branch may have set
            // earlier, so the generating bar is neither tracked nor clickable.
            DatongTracker.setElementId(generateStatusCard, null, false)
            DatongTracker.setElementId(generateStatusRoot, null, false)
            layout?.setOnClickListener(null)
            val minEstimate = taskInfos.filter {
                // Only generating tasks with a non-negative estimate count, so the earliest of
                // them wins. If no generating task has one, the result is null.
                (it.status == 1 || it.status == 0) && it.estimateTime >= 0
            }.minByOrNull { it.estimateTime }?.estimateTime
            // The bar is hidden when tasks are generating but none of them has a usable estimate.
            if (minEstimate == null) {
                layout?.visibility = View.GONE
                return
            }
            // The estimate is used as epoch seconds and compared with currentTimeMillis. For
            // example, an estimate 30 seconds ahead gives a delay of about 30,000 ms.
            val endMs = minEstimate * 1000
            val delay = endMs - System.currentTimeMillis()
            // The tick is only scheduled for an end time that is still in the future. A past
            // estimate still shows its time in the text, but nothing is scheduled.
            if (delay > 0) layout?.postDelayed(tickRunnable, endMs - System.currentTimeMillis())

            layout?.delegate?.setNormalColor(appContext.resources.getColor(R.color.bg_black_5))

            generateStatusIcon?.setImageResource(R.drawable.ic_aigc_status_generating)
            // Formats the end time as hours and minutes in the app's locale.
            val simpleDateFormat = SimpleDateFormat("HH:mm", SettingsManager.appLocale)
            val formattedTime = simpleDateFormat.format(Date(endMs))
            // One generating task uses the singular text. Otherwise the count and the time are
            // both filled into the plural text.
            if (generatingCount == 1) {
                generateStatusText?.text = getString(R.string.aigc_one_task_generating_x_complete, formattedTime)
            } else {
                generateStatusText?.text = getString(R.string.aigc_x_task_generating_x_complete, generatingCount.toString(), formattedTime)
            }

        } else if (failedCount > 0) {
            //有失败的任务
            layout?.delegate?.setNormalColor(
                resources.getColor(R.color.bg_aigc_status_bar_generate_failed)
            )

            generateStatusIcon?.setImageResource(R.drawable.ic_aigc_re_generate)
            if (failedCount == 1) {
                generateStatusText?.setText(R.string.aigc_one_task_generate_failed)
            } else {
                generateStatusText?.text = getString(
                    R.string.aigc_x_tasks_generate_failed,
                    failedCount.toString()
                )
            }
            // In the failed state, the card is reported and the bar becomes a tracked, clickable
            // retry element.
            DTReportUtils.reportCardItem(generateStatusCard,
                1290,
                "again_launch",
                1,
                false
            )
            DatongTracker.setElementId(generateStatusRoot, "rebuild_button", false)
            layout?.setOnClickListener(TaskClickListener(this, 0))
        } else {
            // The bar is hidden when no task is generating or has failed.
            layout?.visibility = View.GONE
        }
    }

    /**
     * JvmOverloads gives Java callers overloads that use the default page and refresh values.
     */
    @JvmOverloads
    fun loadWorks(page: Int = 1, showRefresh: Boolean = true) {
        if (isDetached) return
        requestedPage = page
        // The spinner is only driven for page 1. Load-more pages rely on the adapter's own footer.
        if (page == 1) {
            historyListView?.swipeRefreshLayout?.isRefreshing = showRefresh
        }
        val req = MyWorksReq()
        // The request counts pages from zero while this fragment counts from one, so page 1 is
        // sent as 0.
        req.page = page - 1
        // Launching in lifecycleScope cancels the load when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            LoadHistoryListCoroutine(
                req,
                this@AigcHistoryFragment,
                showRefresh,
                page
            )(this)
        }
    }

    /**
     * Shows the batch bar with every item selectable; onExit runs when batch mode is left again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun enterBatchMode(onExit: () -> Any?) {
        // The caller's exit callback is stored before anything else changes.
        onSelectionCleared = onExit
        selectedWorks.clear()
        operationBtnsLayout?.visibility = View.GONE
        batchManageLayout?.visibility = View.VISIBLE
        historyAdapter.selectMode = true
        // With the selection just cleared, this call disables both action buttons.
        updateButtonsEnabled()
        historyAdapter.notifyDataSetChanged()
    }

    /**
     * Undoes enterBatchMode in the same order and redraws with selection off before calling the
     * stored callback.
     */
    fun exitBatchMode() {
        selectedWorks.clear()
        operationBtnsLayout?.visibility = View.VISIBLE
        batchManageLayout?.visibility = View.GONE
        historyAdapter.selectMode = false
        historyAdapter.notifyDataSetChanged()
        onSelectionCleared?.invoke()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onVisible() {
        super.onVisible()
        // Report only once the view has been created
        if (viewCreated && isAdded) {
            reportExposure()
            historyAdapter.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is added on attach. Removal is attempted in both onDestroy and onDetach.
        AIGCQueryPopupManager.addPopupListener(::onRecentTaskInfoUpdate)
    }

    override fun onDestroy() {
        super.onDestroy()
        AIGCQueryPopupManager.removePopupListener(PopupUpdateReference(this))
        // Stops a queued tick from running after the fragment is torn down.
        generateStatusRoot?.removeCallbacks(tickRunnable)
    }

    override fun onDetach() {
        super.onDetach()
        AIGCQueryPopupManager.removePopupListener(PopupUpdateReference(this))
        generateStatusRoot?.removeCallbacks(tickRunnable)
    }

    override fun onLoadMoreRequested() {
        // Requests the page after currentPage. currentPage is not advanced here.
        loadWorks(currentPage + 1)
    }

    /**
     * Set once in onViewCreated and never reset in this class.
     */
    private var viewCreated = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        reportExposure()
    }

    fun reportExposure() {
        // Uses the same scene id that getSceneId returns.
        DTReportUtils.reportFragmentSceneId(this, 6171L)

        DTReportUtils.reportCardItem(batchManageLayout, 1286, "my_work_select", 1, false)
        DTReportUtils.reportCardItem(operationBtnsLayout, 1289, "more_template", 1, false )
        DatongTracker.setElementId(deleteSelectedBtn, "delete_button", false)
        DatongTracker.setElementId(saveSelectedBtn, "save_picture", false)
        DatongTracker.setElementId(generateMoreBtn, "make_more_template", false)
    }

    fun onRecentTaskInfoUpdate(popup: Popup, isNew: Boolean) {
        // Only popups of type "task" with status 2 or 3 reload the first page, and the reload runs
        // without the pull-to-refresh spinner.
        if ((popup.status == 2 || popup.status == 3) && popup.type == "task") {
            loadWorks(showRefresh = false)
        }
    }
}
