package com.brilatia.aegon.main.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import app.booster.BoosterHolder
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.PopupReportView
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import com.zendedex.community.R
import params.SearchParams

/**
 * Base of the app's screens. onCreate sets the layout that getLayoutId() names (none for 0), then
 * runs the view model, status bar, view and data hooks in that order. The screen's report params
 * (searchParams: its scene, the module/position it was opened from) are bound to the page for
 * DaTong on resume, where the page view is reported.
 */
open class BaseActivity : AppCompatActivity(), PageStatsSource {

    lateinit var context: Context

    /** The points-task tip dialogs that push handlers show on this screen (closed by their buttons). */
    lateinit var pointsTipsCountDownDialogWindow: android.app.AlertDialog
    lateinit var pointsTipsDialogWindow: android.app.AlertDialog

    /**
     * The desktop download pop-up: the view showing the current download and the dialog holding
     * it, kept current by BaseActivityDownloadListener while the dialog shows.
     */
    val pictureInPictureDownloadingView: PopupReportView by lazy { PopupReportView(this) }
    val deskTopDialog: android.app.Dialog by lazy {
        android.app.Dialog(this).also { pictureInPictureDownloadingView.setDeskTopDialog(it) }
    }

    /** This screen, as the AppCompatActivity that helpers (action bar, preferences, logs) take. */
    lateinit var activity: AppCompatActivity

    /** Report params of this screen; the opener's position arrives through setPrePageInfo. */
    @JvmField
    var searchParams: SearchParams = SearchParams()

    @JvmField
    var activeType: Int = 0

    @JvmField
    var sessionIndex: Int = 0

    /** When this screen was created (ms). */
    @JvmField
    var createTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        activity = this
        createTime = System.currentTimeMillis()
        hasLiveActivity = true
        initLanguage()
        initDefaultWindowStyle()
        initTheme()
        initViewModel()
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            setContentView(layoutId)
        }
        initDefaultPageStyle()
        initToolbar()
        initStatusBar()
        initNavigationBar()
        initParams()
        initView()
        initViews()
        initListener()
        initListeners()
        initData()
        initReport()
    }

    override fun onResume() {
        super.onResume()
        VideoReportInner.getInstance().setPageParams(this, getPageName(), searchParams.toMap())
        reportPageView()
        logPageView()
    }

    /** Rx subscriptions of this screen's requests; disposed when the screen is destroyed. */
    private var apiEvents: io.reactivex.disposables.CompositeDisposable? = null

    fun handleApiEvent(disposable: io.reactivex.disposables.Disposable?) {
        if (disposable == null) return
        val events = apiEvents ?: io.reactivex.disposables.CompositeDisposable().also { apiEvents = it }
        events.add(disposable)
    }

    override fun onDestroy() {
        apiEvents?.dispose()
        super.onDestroy()
    }

    /** The VPN permission dialog that SolteZoManager started (request 1000002) hands its answer on. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000002) BoosterHolder.manager?.startConnectAfterGeneratePermission(resultCode)
    }

    open fun getLayoutId(): Int = 0

    open fun initViewModel() {}

    /** Before the content is set: texts or settings that follow the app language. */
    open fun initLanguage() {}

    /**
     * Right after the content is set: the screen's toolbar (id tool_bar, else toolbar), when it
     * has one, goes back on its navigation button.
     */
    open fun initToolbar() {
        val toolbar = findViewById<View>(R.id.tool_bar) ?: findViewById<View>(R.id.toolbar)
        when (toolbar) {
            is androidx.appcompat.widget.Toolbar -> toolbar.setNavigationOnClickListener { onBackPressed() }
            is android.widget.Toolbar -> toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /** The up arrow of a toolbar set as the action bar (setDisplayHomeAsUpEnabled) goes back. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Before the views: the screen's parameters (intent extras). */
    open fun initParams() {}

    /** After the views: their listeners (both spellings are overridden by the screens). */
    open fun initListener() {}

    open fun initListeners() {}

    /** Last in onCreate: the reports of the screen once its views are set up. */
    open fun initReport() {}

    /** On every resume, after the page view report: the screen's analytics page view. */
    open fun logPageView() {}

    open fun initStatusBar() {}

    /** Window flags and background of the screen, set before its content. */
    open fun initDefaultWindowStyle() {}

    /** The screen's theme, set before its content. */
    open fun initTheme() {}

    /** Page look (background, paddings) once the content is set. */
    open fun initDefaultPageStyle() {}

    /** Colour and style of the system navigation bar. */
    open fun initNavigationBar() {}

    open fun initView() {}

    open fun initViews() {}

    open fun initData() {}

    /** Name of the page in reports; the class name unless a screen names itself. */
    open fun getPageName(): String? = javaClass.simpleName

    open fun getPageId(): Long = 0L

    override fun getSceneId(): Long = if (searchParams.scene != 0L) searchParams.scene else getPageId()

    fun getPageScene(): Long = getSceneId()

    fun getScene(): Long = getSceneId()

    fun getSceneDuration(): Long = getSceneId()

    override fun getPageInfo(): SearchParams = searchParams

    fun getActivity(): Activity = this

    /** Reports the page view with the page's params. */
    open fun reportPageView() {
        DatongTracker.reportPage(this, "pgin", getReportParams())
    }

    /** The page's report params plus its scene and page name. */
    open fun getReportParams(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>(searchParams.toMap())
        map["scene"] = getSceneId()
        map["page_name"] = getPageName()
        return map
    }

    /** Takes the given params as this screen's (the scene changed). */
    fun applySearchParams(params: SearchParams?) {
        if (params != null) {
            searchParams = params
            VideoReportInner.getInstance().setPageParams(this, getPageName(), params.toMap())
        }
    }

    fun onSceneChanged(params: SearchParams?) {
        applySearchParams(params)
    }

    /** The scene of this screen, as a property for Kotlin callers (same as getSceneId()). */
    val sceneId: Long
        @JvmName("sceneIdValue") get() = getSceneId()

    /** This screen's report params (its SearchParams). */
    val reportParams: SearchParams?
        @JvmName("reportSearchParams") get() = searchParams

    /** Takes the given params as this screen's report params. */
    fun updateReportParams(params: SearchParams) {
        applySearchParams(params)
    }

    /** The last tracked click on this screen; it is the source info of the page that click opens. */
    @JvmField
    var clickParams: SearchParams? = null

    /** A tracked view of this screen was clicked: the click is reported and its params kept. */
    fun handleClickEvent(params: SearchParams) {
        clickParams = params
        DatongTracker.reportClick(this, params.toMap())
    }

    fun reportClick(params: SearchParams) {
        handleClickEvent(params)
    }

    /** Where the user came from: becomes this screen's source_* params. */
    fun setPrePageInfo(
        scene: Long, position: String?, smallPosition: String?, modelType: Int,
        moduleName: String?, recommendId: String?, adType: Int
    ) {
        searchParams.sourceScene = scene
        searchParams.sourcePosition = position
        searchParams.sourceSmallPosition = smallPosition
        searchParams.sourceModelType = modelType
        searchParams.sourceModuleName = moduleName
        searchParams.sourceRecommendId = recommendId
        searchParams.sourceAdType = adType
    }

    companion object {
        @JvmField
        var pipClosedByUser = false

        @JvmField
        var hasLiveActivity = false

        @JvmField
        var factoryHooked = false

        @JvmField
        val DEFAULT_FLAG = false

        /** A download started, paused or failed: the desktop pop-up, when it shows, shows the task's new state. */
        @JvmStatic
        fun updateHDownloadStatus(activity: BaseActivity, task: DownloadTask) {
            if (activity.deskTopDialog.isShowing) {
                activity.pictureInPictureDownloadingView.setAppInfo(task)
            }
        }

        /** Dismisses the popup when it is showing. */
        @JvmStatic
        fun dismiss(window: PopupWindow?) {
            if (window != null && window.isShowing) {
                window.dismiss()
            }
        }

        /** Dismisses the dialog when it is showing. */
        @JvmStatic
        fun dismiss(dialog: android.app.Dialog?) {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
