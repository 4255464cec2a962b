/*
 * Lists the video or image files to clean in a four-column grid backed by CleanTreeAdapter.
 * onCreate reads the source, title and report function from the intent before the base class runs.
 * initView then fills the file list from CleanSupplier and either shows an empty-state failure or
 * loads the data on the IO dispatcher. Each change in the adapter's total size calls
 * updateStatistics, which refreshes the delete button's tracking parameters. An activity result
 * with request code 1001 updates the adapter's checked items from a JSON list of indices, and a
 * pending flag makes the next resume reload the adapter data.
 */
package com.brilatia.clean.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.CleanSupplier
import com.brilatia.aegon.pages.GenericClickListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import app.comments.CleanTreeAdapter
import garbage2.GarbageSizeUtils
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import statusbar.StatusBarUtils
import theme.ThemeStyle
import tracking.ClickTracker
import java.io.File

class VideoImageCleanFileListActivity : BaseActivity() {
    // When set, the adapter data is refreshed once on the next resume.
    var pendingRefresh = false

    private val toolbar by lazy { 
        findViewById<Toolbar>(R.id.toolbar) 
    }
    
    private val appBarLayout by lazy { 
        findViewById<AppBarLayout>(R.id.appBarLayout) 
    }
    
    /**
     * The getter is renamed so it does not clash with the explicit getLoadingView(). deleteButton
     * and recyclerView are renamed for the same reason.
     */
    @get:JvmName("loadingViewRef")
    private val loadingView by lazy { 
        findViewById<AppDetailLoadingView>(R.id.loadingView) 
    }
    
    val actionButton by lazy { 
        findViewById<TextView>(R.id.tv_action) 
    }
    
    @get:JvmName("deleteButtonRef")
    private val deleteButton by lazy { 
        findViewById<TextView>(R.id.delete_btn) 
    }
    
    private val reportView by lazy { 
        findViewById<View>(R.id.report_view) 
    }
    
    @get:JvmName("recyclerViewRef")
    private val recyclerView by lazy { 
        findViewById<RecyclerView>(R.id.recycler_view) 
    }
    
    val roundFrameLayout by lazy { 
        findViewById<RoundFrameLayout>(R.id.round_frame_layout)
    }
    
    /**
     * The supplier's result is cast unchecked to List<File> on first access, which here is inside
     * initView.
     */
    val cleanFileList: List<File> by lazy { CleanSupplier(2)() as List<File> }
    
    /**
     * Filled from the "source" extra in onCreate. It stays NONE when the extra is missing or names
     * no CleanMode.
     */
    var cleanType = CleanMode.NONE
    @JvmField
    var title = ""
    /**
     * This value is sent as "clean_function" in the page tracking parameters.
     */
    private var reportFunction = ""
    @JvmField val adapter = CleanTreeAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_video_image_clean_files_list
    }

    /**
     * IMAGE_CLEAN maps to 6206. Every other mode, including NONE when the source extra is missing,
     * maps to 6205.
     */
    override fun getPageId(): Long {
        return when (cleanType) {
            CleanMode.IMAGE_CLEAN -> 6206L
            else -> 6205L
        }
    }

    override fun initView() {
        initViews()
        // The loading view's top margin is the action bar height plus the app bar's top padding.
        // For example, a 168px action bar with 72px of padding gives a 240px margin, which keeps
        // the loading view below the bar.
        val paddingTop = appBarLayout.paddingTop
        val params = loadingView.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = AttrUtils.getActionBarSize(this) + paddingTop
        loadingView.layoutParams = params
        setTitle(title)
        // The grid has four spans. VideoImageSpanSizeLookup decides how many of them each item
        // takes.
        recyclerView.layoutManager = GridLayoutManager(this, 4).apply {
            spanSizeLookup = VideoImageSpanSizeLookup(this@VideoImageCleanFileListActivity)
        }
        recyclerView.adapter = adapter
        loadingView.showLoading(true)
        actionButton.setOnClickListener(GenericClickListener(this, 2))

        // Night mode colors the round frame with the stored theme's indicatorColor, and day mode
        // uses its singColor. Both fall back to Green's singColor when no theme is stored.
        if (GarbageSizeUtils.isNightMode()) {
            val colorValue = AppPreferences(this).getTheme()?.indicatorColor ?: ThemeStyle.Green.singColor
            roundFrameLayout.delegate?.setNormalColor(ColorResolver.getColor(this, colorValue))
        } else {
            val colorValue = AppPreferences(this).getTheme()?.singColor ?: ThemeStyle.Green.singColor
            roundFrameLayout.delegate?.setNormalColor(ColorResolver.getColor(this, colorValue))
        }

        // The emitted value is ignored. Any change in the total size just recomputes the delete
        // button's tracking parameters.
        adapter.totalSize.observe(this, FunctionObserver<Any?> {
            this.updateStatistics()
        })
        deleteButton.setOnClickListener(CleanActionClickListener(this, 0))
        // Setting the item animator to null means adapter updates redraw items without animation.
        recyclerView.itemAnimator = null
        // Horizontal padding comes from the 14dp dimension, top padding is 4dp, and bottom padding
        // is 100dp, all converted to pixels.
        val paddingX = resources.getDimensionPixelSize(R.dimen.aegon_dp_14)
        recyclerView.setPadding(
            paddingX,
            AttrUtils.dpToPx(4f).toInt(),
            paddingX,
            AttrUtils.dpToPx(100f).toInt()
        )

        // With an empty list, the loading view shows the empty-state failure and no load is
        // started.
        if (cleanFileList.isEmpty()) {
            loadingView.showFailureCode(R.string.load_failed_empty)
        } else {
            // loadData runs on the IO dispatcher, off the main thread. The coroutine is still
            // cancelled with lifecycleScope.
            lifecycleScope.launch(Dispatchers.IO) { VideoImageLoadDataCoroutine.loadData(this@VideoImageCleanFileListActivity) }
        }

        // This sums File.length() over all files. A file that does not exist counts as 0 bytes.
        val sizeLong = cleanFileList.sumOf { it.length() }
        DatongTracker.bindPage(reportView, "scene", mutableMapOf(
            "scene" to getPageId(),
            "space_occupied" to sizeLong,
            "files" to cleanFileList.size,
            "clean_function" to reportFunction
        ), false)
        val navButtonView = FieldPathReader.getFieldByPath(toolbar, "mNavButtonView") as View
        DatongTracker.bindElement(navButtonView, "back", false)
        DatongTracker.bindElement(deleteButton, "delete_button", false)
        // This call sets the delete button's parameters once up front, before totalSize has
        // emitted anything.
        updateStatistics()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The tracker sees the event both before and after it is dispatched.
        val tracker = ClickTracker.Holder.instance
        tracker.onDispatchTouchEvent(this, window, event, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        tracker.onDispatchTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    override fun initStatusBar() {
        applyFullScreenStatusBar()
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(this)) {
            StatusBarUtils.setLightMode(this)
        }
    }

    fun applyFullScreenStatusBar() {
        StatusBarUtils.setTranslucent(this, true)
    }

    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    fun getLoadingView(): AppDetailLoadingView {
        return loadingView
    }

    fun getDeleteButton(): TextView {
        return deleteButton
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            // The "select_item" string defaults to "" when it is missing. A null or empty parse
            // result becomes an empty list, so updateCheckedState always receives a list.
            val selectedIndices = JsonUtils.parseIntegerList(data?.extras?.getString("select_item", ""))
                ?.takeIf { it.isNotEmpty() } ?: emptyList<Int>()
            adapter.updateCheckedState(selectedIndices)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // CleanMode.valueOf throws for an unknown name, including the empty string used when the
        // extra is missing, and that case falls back to NONE.
        cleanType = try {
            CleanMode.valueOf(intent.getStringExtra("source") ?: "")
        } catch (e: Exception) {
            CleanMode.NONE
        }
        // A missing title extra leaves the title empty. initView passes that empty title to
        // setTitle.
        title = intent.getStringExtra("title") ?: ""
        reportFunction = intent.getStringExtra("report_function") ?: ""
        // The extras are read before super.onCreate, so cleanType, title and reportFunction are
        // already set when base setup runs.
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            // The flag is cleared only after the adapter reloads.
            adapter.updateDataSource()
            pendingRefresh = false
        }
    }

    /**
     * "files_space" carries totalSize.value as it stands, which may be null before the first
     * emission.
     */
    fun updateStatistics() {
        DatongTracker.updateElementParams(deleteButton, mapOf(
            "files" to adapter.getSelectedFiles().size,
            "files_space" to adapter.totalSize.value
        ))
    }

    companion object {
        @JvmField
        var cleanFiles: List<File>? = null
    }

    /**
     * Wraps a lambda as a LiveData Observer. Equality and hash come from the wrapped function, so
     * two wrappers around the same function compare equal.
     */
    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            function(value)
        }

        /**
         * Any other object that is both an Observer and a FunctionAdapter and has an equal
         * function delegate counts as equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && 
                   getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun getFunctionDelegate(): Function<*> = function
        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }
}
