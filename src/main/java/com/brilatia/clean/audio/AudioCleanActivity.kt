/*
 * Hosts the audio cleaning screen: a list of audio files in AudioCleanAdapter under a collapsing
 * app bar, with a select-all summary and a delete button. initView sets layout offsets, the offset
 * listener, theme colours and observers on the adapter's selected size, then loads data through
 * refreshFiles and posts a delayed statistics report. Deleting goes through a confirm dialog whose
 * listener starts cleaning and sets needsRefresh, and onResume reloads when that flag or
 * needsPermissionRecheck is set. Permission callbacks either start a background scan and reload,
 * or close the screen and open the clean main page.
 */
package com.brilatia.clean.audio

import com.brilatia.clean.activity.FunctionObserver3
import com.brilatia.clean.activity.UiUpdateFunction
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import com.brilatia.aegon.cms.activity.ButtonActionClickListener
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.PermissionDialogHelper
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.clean.BigFileScanner
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import garbage2.GarbageSizeUtils
import app.handler.MainHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import permission.PermissionResultListener
import statusbar.StatusBarUtils
import theme.ThemeStyle
import tracking.ClickTracker

class AudioCleanActivity : BaseActivity(), PermissionResultListener {

    val logger = Logger("AudioCleanActivity")

    @JvmField val cleanAdapter = AudioCleanAdapter()

    /**
     * Header spacer that AppBarOffsetListener scales; its minimumHeight also serves as that
     * listener's collapse threshold.
     */
    val spacerView by lazy { findViewById<View>(R.id.spacer_view) }
    val loadingView by lazy { findViewById<AppDetailLoadingView>(R.id.loading_view) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val backButtonView by lazy { findViewById<View>(R.id.btn_back) }
    val selectedSummaryView by lazy { findViewById<TextView>(R.id.tv_selected_summary) }
    val deleteButton by lazy { findViewById<TextView>(R.id.btn_delete) }
    private val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.app_bar) }
    val listBackgroundView by lazy { findViewById<View>(R.id.rl_contentview) }
    val roundFrameLayout by lazy { findViewById<RoundFrameLayout>(R.id.main_btn_delete) }
    private val reportView by lazy { findViewById<View>(R.id.spacer_view) }
    val emptyStateView by lazy { findViewById<TextView>(R.id.rl_empty) }
    val contentContainer by lazy { findViewById<TextView>(R.id.rl_contentview) }
    val footerView by lazy { findViewById<TextView>(R.id.fl_footer) }

    /**
     * Records which list background AppBarOffsetListener last applied, so it switches only when
     * the threshold is crossed.
     */
    var isToolbarTinted = false

    @JvmField var isLoading = false

    /**
     * Set by DeleteConfirmListener after a clean is started; onResume reloads the list and then
     * clears it.
     */
    var needsRefresh = false

    /**
     * When set, onResume starts a scan if storage permission is now held; onResume and
     * onPermissionsGranted clear it.
     */
    var needsPermissionRecheck = false

    override fun getLayoutId(): Int = R.layout.activity_audio_clean

    override fun getPageId(): Long = 6207L

    override fun initView() {
        initToolbar()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = cleanAdapter
        // The app bar's top padding is taken as the status bar height and must be read before that
        // padding is zeroed below; it is then moved onto the spacer margin and the toolbar
        // padding.
        val statusBarHeight = appBarLayout.paddingTop
        val spacerLayoutParams = spacerView.layoutParams as ViewGroup.MarginLayoutParams
        spacerLayoutParams.topMargin += statusBarHeight
        spacerView.layoutParams = spacerLayoutParams
        val loadingLayoutParams = loadingView.layoutParams as ViewGroup.MarginLayoutParams
        // Places the loading view below both the status bar and the action bar.
        loadingLayoutParams.topMargin = statusBarHeight + AttrUtils.getActionBarSize(this)
        loadingView.layoutParams = loadingLayoutParams
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        appBarLayout.setPadding(0, 0, 0, 0)
        // 132 dp is the distance over which AppBarOffsetListener shrinks the spacer and after
        // which it tints the list background.
        spacerView.minimumHeight = AttrUtils.dpToPx(132.0f)
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
        toolbar.setNavigationOnClickListener(ButtonActionClickListener(this, 2))
        val titleColor = AttrUtils.getThemeColor(R.attr.title_text_color, this)
        toolbar.setTitleTextColor(titleColor)
        toolbar.title = getString(R.string.audio_cleaner_title)
        val appPrefs = AppPreferences(context)
        // In night mode the theme's indicatorColor is used, falling back to Green's singColor; in
        // day mode the singColor of the theme, or of Green when none is set.
        if (GarbageSizeUtils.isNightMode()) {
            val nightColor = appPrefs.getTheme()?.indicatorColor ?: ThemeStyle.Green.singColor
            roundFrameLayout.delegate?.setNormalColor(ColorResolver.getColor(context, nightColor))
        } else {
            val dayColor = (appPrefs.getTheme() ?: ThemeStyle.Green).singColor
            roundFrameLayout.delegate?.setNormalColor(ColorResolver.getColor(context, dayColor))
        }
        // Each change in selected size refreshes the statistics params attached to the delete
        // button.
        cleanAdapter.selectedSize.observe(this) {
            reportSelectedFiles()
        }
        // The delete button and the select-all label follow the selected size.
        cleanAdapter.selectedSize.observe(this, FunctionObserver3(UiUpdateFunction(this, 1)))
        backButtonView.setOnClickListener { finish() }
        selectedSummaryView.setOnClickListener { cleanAdapter.toggleSelectAll() }
        deleteButton.setOnClickListener { showDeleteConfirmDialog() }
        refreshFiles()
        // A scan still running from elsewhere shows the loading indicator over the freshly loaded
        // list.
        if (BigFileScanner.getInstance().scanning) {
            loadingView.showLoading(true)
        }
        // The page report waits 200 ms, which gives refreshFiles time to fill the adapter before
        // reportPageStats reads its item count.
        MainHandler.getMainHandler().postDelayed(DelayedReportRunnable(this), 200L)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigurationChanged(this, newConfig)
    }

    override fun onResume() {
        super.onResume()
        if (needsPermissionRecheck && PermissionDialogHelper.hasStoragePermission()) {
            CoroutineScope(Dispatchers.IO).launch {
                BigFileScanner.getInstance().startScan()
            }
        }
        if (needsRefresh || needsPermissionRecheck) {
            refreshFiles()
        }
        // Both flags are cleared on every resume, so one delete or one return from settings causes
        // a single reload.
        needsPermissionRecheck = false
        needsRefresh = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.instance
        // The tracker is called before dispatch and again afterwards with the result returned by
        // super.
        tracker.onDispatchTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        tracker.onDispatchTouchEvent(this, window, ev, handled, false)
        return handled
    }

    override fun initStatusBar() {
        setupImmersiveStatusBar()
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.setLightMode(this)
        }
    }

    fun setupImmersiveStatusBar() {
        StatusBarUtils.setImmersive(this, true)
    }

    /**
     * Loads the audio files on the main thread (RefreshDataCoroutine: the manager's list, scanned
     * first when it holds none) into the adapter and the header.
     */
    fun refreshFiles() {
        lifecycleScope.launch(Dispatchers.Main) {
            RefreshDataCoroutine(this@AudioCleanActivity).refreshData()
        }
    }

    fun showDeleteConfirmDialog() {
        // The selection is captured when the dialog opens, so the confirm listener acts on exactly
        // these files even if the selection changes while the dialog is showing.
        val selectedFiles = cleanAdapter.files.filter { it.isSelect }
        // The same params go to the delete button's element tracking and to the click reports of
        // both dialog buttons.
        val params = mapOf("files" to selectedFiles.size, "files_space" to cleanAdapter.selectedSize.value)
        DatongTracker.setElementParams(deleteButton, params)
        val files = ArrayList(selectedFiles)
        AlertDialog.Builder(this)
            .setTitle(R.string.audio_cleaner_delete_title)
            .setNegativeButton(R.string.dialog_button_cancel, StoreDialogClickListener(params, 0))
            .setPositiveButton(R.string.dialog_button_confirm_delete, DeleteConfirmListener(params, this, files))
            .show()
    }

    override fun onPermissionsGranted(requestCode: Int, grantPermissions: List<String>, allGranted: Boolean) {
        // The scan runs on IO in a scope not tied to the activity, while the list is reloaded on
        // the main thread at once.
        CoroutineScope(Dispatchers.IO).launch {
            BigFileScanner.getInstance().startScan()
        }
        refreshFiles()
        needsPermissionRecheck = false
    }

    override fun onPermissionsDenied(requestCode: Int, grantPermissions: ArrayList<String>, permanentlyDenied: Boolean) {
        // The clean main page is told that the permission was rejected through the
        // "hasRejectedPermission" entry.
        finish()
        AppNavigator.openCleanMain(this, mutableMapOf("hasRejectedPermission" to "1"))
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * space_occupied is -1 for an empty adapter and otherwise the sum of file sizes; for two
         * files of 3 and 5 bytes it is 8.
         */
        fun reportPageStats(activity: AudioCleanActivity) {
            val spaceBytes = if (activity.cleanAdapter.itemCount == 0) {
                -1L
            } else {
                activity.cleanAdapter.files.toList().sumOf { it.size }
            }
            DTReportUtils.reportSceneWithParams(activity.reportView, 6207L, mapOf("space_occupied" to spaceBytes))
            // The toolbar's navigation button is only reachable through its private field.
            DatongTracker.setElementId(FieldPathReader.getFieldByPath(activity.toolbar, "mNavButtonView") as View, "back", false)
            DatongTracker.setElementId(activity.deleteButton, "delete_button", false)
            activity.reportSelectedFiles()
        }
    }

    /**
     * Attaches the selected file count and the selected size to the delete button; it runs on
     * every selected size change and after the page report.
     */
    fun reportSelectedFiles() {
        val selectedFiles = cleanAdapter.files.filter { it.isSelect }
        val params = mapOf("files" to selectedFiles.size, "files_space" to cleanAdapter.selectedSize.value)
        DatongTracker.setElementParams(deleteButton, params)
    }
}
