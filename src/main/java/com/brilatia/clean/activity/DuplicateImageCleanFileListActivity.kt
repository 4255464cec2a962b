/*
 * Shows groups of duplicate files, lets the user choose which copies to delete, and deletes them.
 * openListPage hands the groups over through a static field and the title, source and report label
 * through intent extras, which onCreate reads back. initViews turns each group into one expandable
 * card row with every file except the first preselected, then wires select-all, delete and
 * tracking. The adapter's totalSize LiveData drives the delete button's enabled state and the
 * reported parameters. onActivityResult applies a selection chosen elsewhere for one group, and
 * onResume removes deleted files once needsRefresh is set.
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import garbage2.GarbageSizeUtils
import app.cleanfile.CardItemAdapter
import app.cleanfile.GroupDiffCallback
import compat.ColorResolver
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import statusbar.StatusBarUtils
import theme.ThemeStyle
import tracking.ClickTracker
import java.io.File

class DuplicateImageCleanFileListActivity : BaseActivity() {

    companion object {
        /**
         * Assigned before this activity starts. `groups` reads it lazily on first use in
         * initViews; an unset value (the activity recreated in a new process) gives no groups.
         */
        @JvmField
        var duplicateFileGroups: List<List<File>>? = null

        /**
         * Groups travel through the static field rather than the intent, so they must be set
         * before startActivity; a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to
         * start one.
         */
        fun openListPage(
            context: android.content.Context,
            groups: List<List<File>>,
            title: String,
            source: CleanMode,
            reportFunction: String
        ) {
            duplicateFileGroups = groups
            val intent = android.content.Intent(context, DuplicateImageCleanFileListActivity::class.java)
            intent.putExtra("source", source.name)
            intent.putExtra("title", title)
            intent.putExtra("report_function", reportFunction)
            if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Set by the delete handler and consumed by onResume, which then prunes rows whose files no
     * longer exist.
     */
    @JvmField
    var needsRefresh: Boolean = false
    private val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.appBarLayout) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val loadingView by lazy { findViewById<AppDetailLoadingView>(R.id.loadingView) }
    val actionView by lazy { findViewById<TextView>(R.id.actionView) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    val colorFrameLayout by lazy { findViewById<RoundFrameLayout>(R.id.colorFrameLayout) }
    private val deleteButton by lazy { findViewById<TextView>(R.id.deleteButton) }
    private val statisticsView by lazy { findViewById<View>(R.id.statisticsView) }
    @JvmField
    var sourceType: CleanMode = CleanMode.NONE
    @JvmField
    var title = ""
    private val groups by lazy { duplicateFileGroups.orEmpty() }
    @JvmField val adapter = CardItemAdapter()
    private var reportFunction = ""

    override fun getLayoutId(): Int = R.layout.activity_duplicate_image_clean_file_list

    override fun getPageId(): Long {
        // IMAGE_CLEAN gets one page id, and every other source, NONE included, gets the other.
        return if (sourceType == CleanMode.IMAGE_CLEAN) {
            6206L
        } else {
            6205L
        }
    }

    /* 初始化界面 */
    override fun initViews() {
        initToolbar()
        title.let { setTitle(it) }

        recyclerView.run {
            layoutManager = LinearLayoutManager(this@DuplicateImageCleanFileListActivity.context)
            // With no item animator, rows rebuilt by select-all or a returned selection redraw
            // without change animations.
            itemAnimator = null
            adapter = this@DuplicateImageCleanFileListActivity.adapter
            layoutManager = LinearLayoutManager(this@DuplicateImageCleanFileListActivity)
        }

        /* 每组第一个文件默认不选中，其余重复文件默认选中 */
        val items = groups.map { group ->
            val groupItems = ArrayList<CardItemAdapter.ChildItem>()
            // The ExpandableItem holds the same list that the loop below fills, so the list is
            // complete once the group is mapped. Comparison uses File equality: in a group [a, b,
            // c], a is unselected and b and c are selected.
            val expandableItem = CardItemAdapter.ExpandableItem(groupItems)
            for (file in group) {
                groupItems.add(CardItemAdapter.ChildItem(file, file != group.first(), expandableItem))
            }
            expandableItem
        }
        adapter.setGroups(items)
        val appBarPaddingTop = appBarLayout.paddingTop
        loadingView.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                val actionBarSize = AttrUtils.getActionBarSize(this@DuplicateImageCleanFileListActivity)
                // Pushes the loading view below the toolbar and the app bar's top padding, for
                // example 56 + 24 = 80 px.
                topMargin = actionBarSize + appBarPaddingTop
            }
        }
        if (groups.isEmpty()) {
            loadingView.showFailureCode(R.string.load_failed_empty)
        } else {
            loadingView.hideAll()
        }
        // Night mode prefers the theme's indicator colour and day mode its single colour, with
        // Green's single colour as the fallback when no theme is saved.
        if (GarbageSizeUtils.isNightMode()) {
            (AppPreferences(context).getTheme()?.indicatorColor ?: ThemeStyle.Green.singColor).let {
                ColorResolver.getColor(context, it)
            }
        } else {
            (AppPreferences(context).getTheme() ?: ThemeStyle.Green).let { (it.singColor) }
                .let { ColorResolver.getColor(context, it) }
        }.let { colorFrameLayout.delegate?.setNormalColor(it) }

        // Each new total re-enables deletion only while at least one file is selected, then
        // refreshes the button's report parameters.
        adapter.totalSize.observe(this) {
            /* 清理按钮 */
            deleteButton.isEnabled = adapter.getSelectedFiles().isNotEmpty()
            reportStatistics()
        }
        //点击事件
        actionView.setOnClickListener {
            /* 全选 */
            val selectAll = !actionView.isSelected
            actionView.isSelected = selectAll
            adapter.rows.forEach { row ->
                if (row is CardItemAdapter.ExpandableItem) {
                    val updatedItems = row.items.map { item -> CardItemAdapter.ChildItem.withSelected(item, selectAll) }
                    // The list is replaced in place rather than swapped, because the row and its
                    // child items share this list object.
                    row.items.apply { clear(); addAll(updatedItems) }
                }
            }
            // Recomputes the total before the full rebind, so the observer and the cards see the
            // new selection.
            adapter.updateTotalSize()
            adapter.notifyDataSetChanged()
        }
        deleteButton.setOnClickListener {
            /* 清理按钮 */
            adapter.getSelectedFiles().forEach { file ->
                file.file.delete()
            }

            /* 更新数据 */
            finish()
            // The flag is set on this instance after finish() has been requested.
            needsRefresh = true
        }
        statisticsView.let { view ->
            mutableMapOf(
                "scene" to getPageId(),
                "space_occupied" to groups.sumOf { group -> group.sumOf { it.length() } },
                "files" to groups.size,
                "clean_function" to reportFunction
            )
                .run { DatongTracker.setElementInfo(view, "scene", this, false) }
        }
        //返回数据上发
        (FieldPathReader.getFieldByPath(
            toolbar,
            "mNavButtonView"
        ) as View).let { view ->
            DatongTracker.setElementId(
                view,
                "back",
                false
            )
        }
        //删除数据上报
        DatongTracker.setElementId(
            deleteButton,
            "delete_button",
            false
        )
        reportStatistics()
    }

    /* 操作界面事件 */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The tracker sees each event twice: before dispatch with handled false, and after with
        // the real result.
        val tracker = ClickTracker.Holder.instance
        tracker.onDispatchTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        tracker.onDispatchTouchEvent(this, window, ev, handled, false)
        return handled
    }

    /* 设置状态栏 */
    override fun initStatusBar() {
        setupWindow()
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.setLightMode(this)
        }
    }

    /* 设置窗口 */
    fun setupWindow() {
        StatusBarUtils.setTransparent(this, true)
    }

    /* 接收activity返回的数据 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 carries a per-group selection: a JSON list of child indices under
        // "select_item". A missing or unparsable value gives an empty list, which deselects the
        // whole group.
        if (requestCode == 1001) {
            val selectedItemsJson = data?.extras?.getString("select_item", "")
            val selectItem =
                JsonUtils.parseIntegerList(selectedItemsJson).orEmpty()

            // The pending group is cleared before use, so a later result cannot be applied to it
            // again.
            adapter.selectedGroup?.let { group ->
                adapter.selectedGroup = null
                val selectedSet = selectItem.toSet()
                // Index-based selection: for indices [0, 2] in a three-file group, files 0 and 2
                // become selected and file 1 unselected.
                val updatedItems = group.items.mapIndexed { index, item ->
                    CardItemAdapter.ChildItem.withSelected(item, selectedSet.contains(index))
                }

                group.items.apply { clear(); addAll(updatedItems) }
                val position = adapter.rows.indexOf(group)
                adapter.updateTotalSize()
                adapter.notifyItemChanged(position)
            }
        }
    }


    /* 屏幕配置变化时调用 */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigurationChanged(this, newConfig)
    }

    /* 初始化 activity */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so these fields are set before any setup code from
        // the base class runs. A missing or unknown source name makes valueOf throw, which falls
        // back to NONE.
        sourceType = try {
            CleanMode.valueOf(intent.getStringExtra("source") ?: "")
        } catch (e: Exception) {
            CleanMode.NONE
        }
        title = intent.getStringExtra("title") ?: ""
        reportFunction = intent.getStringExtra("report_function").orEmpty()

        super.onCreate(savedInstanceState)
    }

    //返回界面时调用
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            adapter.run {
                // Shallow snapshot: it shares group objects, so the in-place pruning below also
                // shows in the old rows.
                val old = rows.toList()
                /* 移除文件已全部删除的分组 */
                rows.removeAll { row ->
                    row is CardItemAdapter.ExpandableItem && row.items.none { it.file.exists() }
                }
                rows.forEach { row ->
                    if (row is CardItemAdapter.ExpandableItem) {
                        row.items.removeAll { item -> !item.file.exists() }
                    }
                }
                DiffUtil.calculateDiff(GroupDiffCallback(old, adapter), true)
                    .dispatchUpdatesTo(adapter)
                // Rebinds every remaining row, including groups whose child lists were pruned in
                // place and which the diff may keep as unchanged.
                adapter.notifyItemRangeChanged(0, rows.size)
                needsRefresh = false
            }
        }
    }

    /* 上报 */
    fun reportStatistics() {
        // Reports the count of selected files and the adapter's current total size, which is null
        // until totalSize has been set.
        mapOf(
            "files" to adapter.getSelectedFiles().size,
            "files_space" to adapter.totalSize.value
        ).run {
            DatongTracker.updateElementParams(deleteButton, this)
        }
    }
}
