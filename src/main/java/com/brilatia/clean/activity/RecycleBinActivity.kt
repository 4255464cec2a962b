/*
 * Shows recycle-bin files of one type, taken from the launching intent, in a four-column grid
 * backed by an ImageCleanType adapter, with restore, delete and select-all actions. initView
 * builds the adapter first and then wires the toolbar, the click handlers, the empty-state view
 * and the list, because the empty-state check reads the adapter's file list. The adapter's
 * selection mode is state shared across the screen. A result for request 1001 replaces its
 * selected positions, and the back key leaves selection mode before it closes the screen. Touch
 * dispatch and configuration changes are also forwarded to the click tracker.
 */
package com.brilatia.clean.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetix.components.clientupdatev2.ActivityClickListener
import com.synetix.components.clientupdatev2.DialogActionClickListener
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import com.google.android.gms.measurement.internal.z0_2
import app.filetools.CleanStats
import tracking.ClickTracker
import statusbar.StatusBarUtils
import recyclebin.ImageCleanType
import theme.ThemeStyle

class RecycleBinActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_recycle_bin
    }
    companion object {
        const val ZERO = 0
    }

    lateinit var recycleBinAdapter: ImageCleanType
    lateinit var loadingView: AppDetailLoadingView
    lateinit var mRootView: ViewGroup
    /**
     * Log tag used by the result parsing in onActivityResult.
     */
    val tag = "RecycleBinActivityLog"
    override fun getPageName(): String = "recycle_bin_page"
    override fun getSceneId(): Long = 6212L

    override fun initView() {
        mRootView = this.findViewById(R.id.container)

        // The scene id is attached to the root view so tracked events on this page carry it.
        val param = HashMap<String, Any>()
        param["scene"] = getSceneId()
        DatongTracker.setViewParams(mRootView, "scene", param, false)

        // The launching intent must carry a FileType extra; if it is missing, the cast of null to
        // a non-null type throws.
        val fileType = intent.extras?.get("FileType") as ImageCleanType.FileType
        recycleBinAdapter = ImageCleanType(this, fileType)
        initActionBar()

        // Must run after the adapter exists: initClickListener ends in updateEmptyState, which
        // reads recycleBinAdapter.fileList.
        initClickListener()
        initClickStatReport()
        initRecyclerView()
    }

    override fun initStatusBar() {
        applyStatusBar()
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.setLightStatusBar(this)
        }
    }

    fun applyStatusBar() {
        StatusBarUtils.setTranslucentStatus(this, true)
    }

    private fun initClickStatReport() {
        // the toolbar keeps its navigation button in a private field
        val navIconView: View = FieldPathReader.getFieldByPath(findViewById<View>(R.id.tool_bar), "mNavButtonView") as View
        // Tags the toolbar's navigation button as the "back" element for the tracker.
        DatongTracker.setElementId(navIconView, "back", false)
    }

    private fun initActionBar() {
        initToolbar()
        this.findViewById<View>(R.id.select_all)
                .setOnClickListener(ActivityClickListener(this, 3))
    }

    private fun initRecyclerView() {
        this.findViewById<RecyclerView>(R.id.file_list).apply {
            // Four items per row.
            layoutManager = GridLayoutManager(this@RecycleBinActivity, 4)
            adapter = recycleBinAdapter
        }
    }

    private fun initClickListener() {
        this.findViewById<View>(R.id.restore_area)
                .setOnClickListener(ActionClickListener(this, 0))
        this.findViewById<View>(R.id.delete_area)
                .setOnClickListener(DialogActionClickListener(this, 2))
        // loadingView is lateinit and has to be assigned before updateEmptyState below, or that
        // call throws.
        loadingView = this.findViewById(R.id.file_empty_view)
        var failedView = loadingView.findViewById<View>(R.id.load_failed_view)
        ViewSetters.k(R.color.app_detail_background, failedView)
        updateEmptyState()

        // In the Night theme style, the header, failure view and app bar get the shared
        // background, and the tip and action texts are recoloured.
        if (ThemeUtils.getThemeMode(getActivity()) == ThemeStyle.Night) {
            this.findViewById<View>(R.id.back_image).setBackgroundResource(CleanStats.getBackgroundRes())
            this.findViewById<View>(R.id.load_failed_view).setBackgroundResource(CleanStats.getBackgroundRes())
            this.findViewById<View>(R.id.app_bar_layout).setBackgroundResource(CleanStats.getBackgroundRes())
            ViewSetters.m((this.findViewById<View>(R.id.tips) as TextView), resources.getColor(R.color.title_color_night))
            ViewSetters.m((this.findViewById<View>(R.id.restore) as TextView), resources.getColor(R.color.black_alpha_90))
            ViewSetters.m((this.findViewById<View>(R.id.delete) as TextView), resources.getColor(R.color.black_alpha_90))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data.toString()
        AppLogger.debug()
        // Only the request code is checked, not the result code. The "select_item" extra is read
        // as a JSON integer list, the same key and format SelectFileDetailActivity.finish writes.
        if (requestCode == 1001) {
            val adapter = recycleBinAdapter
            val indexes = data?.extras?.getString("select_item", "")
            z0_2.b(tag, "解析出来的json : $indexes")
            val parsedIndexes = JsonUtils.parseIntegerList(indexes)
            // A missing, unparsable or empty list is logged and treated as empty.
            val itemList: List<Int> = if (parsedIndexes.isNullOrEmpty()) {
                AppLogger.e(tag, "quick clean activity data is null.")
                emptyList()
            } else {
                parsedIndexes
            }
            // A non-empty list replaces the whole selection and turns selection mode on. For
            // example, "[0,2]" leaves exactly positions 0 and 2 selected. An empty list leaves the
            // current selection untouched.
            if (itemList.isNotEmpty()) {
                adapter.selectMode = true
                adapter.selectedPositions.clear()
                adapter.selectedPositions.addAll(itemList)
                adapter.updateSelection()
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onBackPressed() {
        // While items are being selected, back only leaves selection mode; a second press closes
        // the screen.
        val enable = recycleBinAdapter.selectMode
        if (enable) {
            recycleBinAdapter.exitSelectMode()
            return
        }
        super.onBackPressed()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The tracker is told about each event before dispatch, with handled false, and again
        // after, with the real result.
        val clickTracker = ClickTracker.Holder.INSTANCE
        clickTracker.onDispatchTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        clickTracker.onDispatchTouchEvent(this, window, ev, handled, false)
        return handled
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, configuration)
    }

    /** The context the screen's dialogs (the delete confirmation) are built on. */
    fun dialogContext(): Context = this

    /**
     * Public so other code can refresh the screen after the file list changes. With zero files it
     * shows the empty message and hides select-all; otherwise it hides the loading view and shows
     * select-all.
     */
    fun updateEmptyState() {
        val fileCount = recycleBinAdapter.fileList.size
        if (fileCount == ZERO) {
            loadingView.showFailureCode(R.string.load_failed_empty)
            getActivity().findViewById<TextView>(R.id.select_all).setVisibility(View.GONE)
        } else {
            loadingView.hideAll()
            getActivity().findViewById<TextView>(R.id.select_all).setVisibility(View.VISIBLE)
        }
    }
}
