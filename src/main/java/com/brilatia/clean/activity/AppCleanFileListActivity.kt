/*
 * Shows the files of one cleanup node for an app, grouped by file age, and lets the user select
 * and delete them. The data arrives through the companion's pendingData, which each new instance
 * takes and clears. initView then sorts the node's files, splits them into age groups for
 * FileGroupAdapter, and fills in the totals, the tip and the empty state. Selection is kept in the
 * node and read through each group's cleaner. Every group calls onFileSelectChanged, and
 * updateDeleteButton recomputes the selected size and the button labels after any change,
 * select-all or delete.
 */
package com.brilatia.clean.activity

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clean2.FileGroup
import app.clean2.FileGroupAdapter
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.brilatia.clean.deleteRecursively
import file2.FileEntry as CommonFile
import com.zendedex.community.R
import garbage2.GarbageSizeUtils
import tracking.ClickTracker

class AppCleanFileListActivity : BaseActivity() {

    /**
     * Each view is looked up on first access and then cached, so the first access must come after
     * the layout from getLayoutId is in place.
     */
    private val emptyView by lazy { findViewById<View>(R.id.ll_empty_view) }
    private val contentView by lazy { findViewById<View>(R.id.activity_clean_file_content_ll) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    private val sizeText by lazy { findViewById<TextView>(R.id.tv_size) }
    private val countText by lazy { findViewById<TextView>(R.id.tv_count) }
    private val selectAllButton by lazy { findViewById<TextView>(R.id.tv_button_start) }
    /**
     * The getter is renamed because a delegated property's generated getDeleteButton getter would
     * clash on the JVM with the public getDeleteButton() function below.
     */
    @get:JvmName("deleteButtonRef")
    private val deleteButton by lazy { findViewById<TextView>(R.id.button_delete) }
    private val tipText by lazy { findViewById<TextView>(R.id.tip) }
    private val reportView by lazy { findViewById<View>(R.id.root_layout) }
    private val toolbar by lazy { findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) }
    private val adapter by lazy { FileGroupAdapter() }
    /**
     * Runs when the instance is constructed, so this activity takes the pending data and a later
     * instance sees null unless pendingData is set again.
     */
    val launchData = pendingData?.also { pendingData = null }
    /**
     * Read as a Long despite the key's wording, with 0 when the extra is absent; it is only used
     * as the scan_size report parameter.
     */
    private val scanSize by lazy { intent.getLongExtra("param_total_size_string", 0L) }

    override fun getLayoutId(): Int = R.layout.activity_app_clean_file_list

    override fun getPageName(): String = "page_garbage_cleaning_more4"

    /**
     * The same id is passed to reportScene in initView.
     */
    override fun getPageId(): Long = 6177L

    override fun initView() {
        initToolbar()
        val data = launchData
        // With no launch data the id is empty, and the title is replaced only if resolveLabel
        // still returns a non-empty label.
        val id: String = data?.rubbish?.id ?: ""
        val label = AppCleanerManager.resolveLabel(this, id)
        if (label.isNotEmpty()) {
            getSupportActionBar()?.title = label
        }
        val now = System.currentTimeMillis()
        if (data != null) {
            val rubbish = data.rubbish
            val files = rubbish.getFiles().toMutableList()
            // The files are ordered with FileSizeComparator before bucketing.
            if (files.size > 1) {
                files.sortWith(FileSizeComparator())
            }
            // Files are split into age buckets: a week, 3 months, 6 months and older
            val thresholds = intArrayOf(7, 90, 180)
            val groups = ArrayList<FileGroup>()
            var currentTierIndex = 0
            var currentFiles = ArrayList<CommonFile>()
            var currentSelected = HashSet<CommonFile>()
            for (file in files) {
                // Integer division truncates to whole days, so a file modified 47 hours ago counts
                // as 1 day old.
                val daysAgo = (now - file.lastModified) / 86400000L
                // Once the index has passed the last threshold, the limit is Long.MAX_VALUE, so
                // every remaining file joins the final group.
                val tierLimit = if (currentTierIndex >= thresholds.size) Long.MAX_VALUE else thresholds[currentTierIndex].toLong()
                if (daysAgo > tierLimit) {
                    if (currentFiles.isNotEmpty()) {
                        groups.add(FileGroup(getTimeRangeLabel(this, currentTierIndex), currentFiles, rubbish))
                        currentFiles = ArrayList()
                        currentSelected = HashSet()
                    }
                    // The tier index only moves forward. For example, a 100-day-old file at tier 0
                    // flushes the current group, then the index passes 7 and 90 and stops at 2,
                    // since 180 < 100 is false, which gives the within-6-months label. A
                    // 200-day-old file moves the index to 3.
                    while (currentTierIndex < thresholds.size && thresholds[currentTierIndex] < daysAgo) {
                        currentTierIndex++
                    }
                }
                currentFiles.add(file)
                if (rubbish.isFileSelected(file)) {
                    currentSelected.add(file)
                }
            }
            if (currentFiles.isNotEmpty()) {
                groups.add(FileGroup(getTimeRangeLabel(this, currentTierIndex), currentFiles, rubbish))
            }
            // Only the last group gets its selected flag set.
            groups.lastOrNull()?.selected = true
            getGarbageAdapter().groups = groups
            getGarbageAdapter().notifyDataSetChanged()
        }
        val tipAppName = data?.appInfo?.name ?: ""
        (tipText as TextView).setText(getString(R.string.app_clean_special_clean_tip, *arrayOf(tipAppName)))
        (recyclerView as RecyclerView).adapter = getGarbageAdapter()
        (recyclerView as RecyclerView).layoutManager = LinearLayoutManager(this)
        (recyclerView as RecyclerView).setItemViewCacheSize(4)
        // The count and size cover every grouped file, not just the selected ones.
        var totalCount = 0
        getGarbageAdapter().groups.forEach { totalCount += it.files.size }
        var totalSize = 0L
        getGarbageAdapter().groups.forEach { totalSize += it.files.sumOf { file -> file.length } }
        val sizeFormatted = GarbageSizeUtils.formatSize(totalSize, "0.#")
        (countText as TextView).setText(getString(R.string.total_file_count, totalCount))
        (sizeText as TextView).setText(sizeFormatted)
        updateDeleteButton()
        // If the node had no files or no data arrived, only the empty view is shown.
        if (getGarbageAdapter().groups.isEmpty()) {
            (emptyView as View).visibility = View.VISIBLE
            (contentView as View).visibility = View.GONE
        } else {
            (emptyView as View).visibility = View.GONE
            (contentView as View).visibility = View.VISIBLE
        }
        com.brilatia.aegon.statistics.datong.DTReportUtils.reportScene(reportView, 6177L)
        // The toolbar keeps its navigation button in a private field
        val navButton = com.brilatia.aegon.utils.FieldPathReader.getFieldByPath(toolbar, "mNavButtonView") as android.view.View
        com.brilatia.aegon.statistics.datong.DatongTracker.reportCollectButton(navButton, "back", false)
        // Spaces in the node id become underscores in the check_category parameter.
        com.brilatia.aegon.statistics.datong.DatongTracker.reportButton(getDeleteButton(), "clean_up_now", mutableMapOf(
            "related_package_name" to (data?.appInfo?.packageName ?: ""),
            "check_category" to (data?.rubbish?.id ?: "").replace(' ', '_')
        ), false)
        reportExposure()
        // Registered after the groups are built, so any selection change in any group refreshes
        // the delete button and the list.
        getGarbageAdapter().groups.forEach {
            it.listeners.add(::onFileSelectChanged)
        }
        (selectAllButton as TextView).setOnClickListener { onSelectAllClick(it) }
        getDeleteButton().setOnClickListener { onDeleteClick() }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The tracker is called before dispatch with handled=false and again afterwards with the
        // real result.
        val clickTracker = ClickTracker.Holder.INSTANCE
        clickTracker.onDispatchTouchEvent(this, this.window, event, false, true)
        val handled = super.dispatchTouchEvent(event)
        clickTracker.onDispatchTouchEvent(this, this.window, event, handled, false)
        return handled
    }

    override fun initStatusBar() {
        setLightStatusBar()
        com.brilatia.aegon.utils.ThemeUtils.applyNavigationBarTheme(this)
        // The extra status bar styling is applied only outside night mode.
        if (!com.brilatia.aegon.utils.ThemeUtils.isNightMode(context)) {
            statusbar.StatusBarUtils.applyStatusBar(this)
        }
    }

    fun setLightStatusBar() {
        statusbar.StatusBarUtils.setLightStatusBar(this, true)
    }

    private fun onSelectAllClick(view: View) {
        // This is true when at least one group is not fully selected; in that case every group
        // selects all, otherwise each group gets notifyFirstSelected.
        val allSelected = !getGarbageAdapter().groups.all { it.isAllSelected() }
        getGarbageAdapter().groups.forEach { if (allSelected) it.selectAll() else it.notifyFirstSelected() }
        updateDeleteButton()
        getGarbageAdapter().notifyDataSetChanged()
    }

    private fun onDeleteClick() {
        // Only the selected entries that were removed from disk are dropped from the list
        // afterwards.
        val deleted = HashSet<CommonFile>()
        try {
            // Each file's failure is swallowed on its own, so one failed deletion does not stop
            // the rest; only files whose deleteRecursively call returns true are recorded.
            getGarbageAdapter().groups.forEach { g -> g.cleaner.getSelectedFiles().forEach { f -> try { if (deleteRecursively(f, false)) deleted.add(f) } catch (e: Throwable) { } } }
        } catch (ignored: Throwable) {
        }
        getGarbageAdapter().groups.forEach {
            // A file leaves its group only if it is both still selected and recorded as deleted.
            it.files = it.files.filterNot { file -> it.cleaner.isFileSelected(file) && file in deleted }
        }
        updateDeleteButton()
        getGarbageAdapter().notifyDataSetChanged()
    }

    fun getGarbageAdapter(): FileGroupAdapter = adapter

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        ClickTracker.Holder.INSTANCE.trackOnConfigurationChanged(this, configuration)
    }

    fun getDeleteButton(): TextView = deleteButton

    /**
     * Both arguments are ignored; the whole selection state is recomputed.
     */
    fun onFileSelectChanged(file: CommonFile, selected: Boolean) {
        updateDeleteButton()
        getGarbageAdapter().notifyDataSetChanged()
    }

    fun updateDeleteButton() {
        val groups = getGarbageAdapter().groups
        // Sums the lengths of the selected files across all groups; with nothing selected the
        // total is 0 and the button is disabled.
        val totalSelected = groups.sumOf { group -> group.files.sumOf { file: CommonFile -> if (group.cleaner.isFileSelected(file)) file.length else 0L } }
        getDeleteButton().isEnabled = totalSelected > 0L
        getDeleteButton().text = getString(R.string.delete_select_garbage, GarbageSizeUtils.formatSize(totalSelected, "0.#"))
        // all() is true on an empty list, so with no groups the button reads unselect_all.
        if (groups.all { group -> group.isAllSelected() }) {
            (selectAllButton as TextView).text = getString(R.string.unselect_all)
        } else {
            (selectAllButton as TextView).text = getString(R.string.select_all)
        }
    }

    fun reportExposure() {
        // Uses the node's selection as it stands at launch, or 0 when there is no launch data.
        val totalSelected = launchData?.rubbish?.getSelectedFiles()?.sumOf { it: CommonFile -> it.length } ?: 0L
        com.brilatia.aegon.statistics.datong.DatongTracker.reportParams(getDeleteButton(), mutableMapOf(
            "scan_size" to scanSize,
            "clean_size" to totalSelected
        ))
    }

    /**
     * Pairs the node whose files are listed with the app info used for the tip and for reporting.
     */
    class RubbishData(val rubbish: RubbishNode, val appInfo: AppCleanInfo)

    companion object {
        /**
         * Holds the data for the next instance; launchData clears it.
         */
        @JvmField
        var pendingData: RubbishData? = null

        @JvmStatic
        fun getTimeRangeLabel(activity: AppCleanFileListActivity, index: Int): String {
            return when (index) {
                0 -> activity.getString(R.string.within_a_week)
                1 -> activity.getString(R.string.within_3_months)
                2 -> activity.getString(R.string.within_6_months)
                else -> activity.getString(R.string._6_months_ago)
            }
        }
    }
}
