/*
 * Scan result page that inflates its layout, shows the found junk as a tree and drives the clean
 * button. updateRubbishes rebuilds the adapter's four category nodes from a RubbishHolder. Install
 * entries are grouped under one header per app name, other categories are flat, and status 2
 * entries are dropped everywhere. The adapter's holder is the single shared state: onNodeToggled
 * reads its selected size to enable and label the button, and the getters read totals from it.
 * onClick reports the tap and then forwards it to the listener given to setOnCleanClickListener.
 */
package com.brilatia.aegon.garbage.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.ReportParamMap
import com.brilatia.aegon.garbage.view.GarbageSizeView
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.aegon.widgets.treeview.TreeView
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import compat.ColorResolver
import com.brilatia.aegon.utils.ScreenUtils
import garbage2.GarbageSizeUtils
import app.garbage.ScanPageOffsetListener
import app.clean.garbage.GarbageTreeAdapter
import app.clean.garbage.RubbishNode
import logging.Logger2
import theme.ThemeStyle
import tmsdk.fg.module.cleanV2.RubbishEntity
import tmsdk.fg.module.cleanV2.RubbishHolder
import tracking.ClickTracker
import app.treeview.TreeNode
import app.treeview.TreeViewAdapter

class GarbageScanningPage : FrameLayout, View.OnClickListener, TreeViewAdapter.NodeToggleListener {

    /**
     * Nullable because findViewById may return null for an id missing from the layout; each field
     * is assigned once in the constructor.
     */
    val toolbar: Toolbar?
    val garbageSizeView: GarbageSizeView?
    val progressBar: ProgressBar?
    private val cleanLayout: RoundFrameLayout?
    val cleanButton: TextView?
    val adapter: GarbageTreeAdapter
    var treeView: TreeView? = null
    private var cleanClickListener: OnClickListener? = null

    /**
     * Inflation must come first, since every lookup below searches the children it adds.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.page_garbage_scan, this)

        val layout: AppBarLayout? = findViewById(R.id.scan_appbar_layout)

        toolbar = findViewById(R.id.scan_tool_bar)
        garbageSizeView = findViewById(R.id.garbage_size)
        progressBar = findViewById(R.id.scan_progress)
        val cleaningTips = findViewById<TextView>(R.id.cleaning_tips)
        cleanLayout = findViewById(R.id.garbage_clean_layout)

        cleanButton = findViewById(R.id.garbage_clean)
        // The page is the button's click handler; onClick filters on the button id.
        cleanButton?.setOnClickListener(this)

        adapter = GarbageTreeAdapter(context)
        // The adapter calls back onNodeToggled, so the button state follows selection changes in
        // the tree.
        adapter.listener = this
        treeView = findViewById(R.id.garbage_tree_view)
        treeView?.setAdapter(adapter)

        // On API 23 and above the toolbar minimum height grows by the status bar height, e.g. 56
        // px plus 24 px gives 80 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarHeight = ScreenUtils.getStatusBarHeight(context)
            if (toolbar != null) {
                val minHeight = toolbar.minimumHeight + statusBarHeight
                toolbar.minimumHeight = minHeight
            }
        }
        
        layout?.addOnOffsetChangedListener(ScanPageOffsetListener(this))

        // Night mode uses a night toolbar background, transparent page and tree, and the theme's
        // indicatorColor. Day mode uses the theme's singColor on white. Both fall back to Green's
        // singColor when no theme is stored.
        if (GarbageSizeUtils.isNightMode()) {
            val toolBarBgColor = ColorResolver.getColor(context, R.color.window_background_night)
            toolbar?.setBackgroundColor(toolBarBgColor)
            setBackgroundColor(Color.TRANSPARENT)
            treeView?.setBackgroundColor(Color.TRANSPARENT)

            cleaningTips?.setTextColor(ColorResolver.getColor(context, R.color.subtitle_color_night))
            val themeStyle = AppPreferences(context).getTheme()
            cleanLayout?.delegate?.setNormalColor(ColorResolver.getColor(context, themeStyle?.indicatorColor ?: ThemeStyle.Green.singColor))
        } else {
            val themeStyle = AppPreferences(context).getTheme()
            cleanLayout?.delegate?.setNormalColor(ColorResolver.getColor(context, themeStyle?.singColor ?: ThemeStyle.Green.singColor))
            treeView?.setBackgroundColor(Color.WHITE)
            setBackgroundColor(Color.WHITE)
        }
    }

    fun updateRubbishes(rubbishes: RubbishHolder?) {
        // The adapter is switched to item mode 2 and refreshed only when it is in another mode.
        // This runs even for null or empty input.
        if (adapter.itemMode != 2) {
            adapter.itemMode = 2
            adapter.notifyDataSetChanged()
        }

        // A null or zero-size result returns early and leaves the previous tree, size view and
        // progress bar untouched.
        if (rubbishes == null || rubbishes.allRubbishFileSize <= 0L) {
            return
        }
        adapter?.run {
            rubbishHolder = rubbishes

            run {
                // parse install rubbishes
                val installRubbishes = rubbishes.getmInstallRubbishes()
                val appCacheNode = appCacheNode

                // Each category is cleared before refilling, so repeated calls rebuild the tree
                // instead of appending to it.
                appCacheNode.children?.clear()

                if (installRubbishes == null) {
                    GarbageTreeAdapter.logger.info("Add install rubbishes nodes. rubbishes is null")
                } else {
                    // LinkedHashMap keeps first-seen order: entries for apps "Foo", "Bar", "Foo"
                    // give Foo with two entries, then Bar with one. Null values are skipped, and a
                    // null appName groups under "".
                    val appNames = LinkedHashMap<String, ArrayList<RubbishEntity>>()
                    for (i in installRubbishes.entries) {
                        val appName = i.value?.appName ?: ""
                        if (i.value != null && !appNames.containsKey(appName)) {
                            appNames[appName] = ArrayList()
                        }
                        if (i.value != null) {
                            appNames[appName]?.add(i.value)
                        }
                    }

                    // add children
                    for (i in appNames.entries) {
                        // The header wraps a copy of the group's first entity rather than the
                        // object its first child also wraps. If clone throws, the copy is rebuilt
                        // through the constructor from the listed fields.
                        val clonedRubbishEntity: RubbishEntity = try {
                            i.value.first().clone()
                        } catch (e: Exception) {
                            i.value.first().run {
                                RubbishEntity(rubbishType, rubbishKey, isSuggest, size, appName, packageName, description)
                            }
                        }
                        // The first argument is 1 for headers and 2 for their entries. The second
                        // argument is 0 for all app-cache nodes, while the other categories pass
                        // 1, 4 and 2.
                        val title = RubbishNode(1, 0, clonedRubbishEntity)
                        appCacheNode.addChild(title)

                        for (j in i.value) {
                            // The header is added before this loop, so a group whose entries all
                            // have status 2 still shows a header with no children.
                            if (j.status == 2) continue
                            title.addChild(RubbishNode(2, 0, j))
                        }
                    }

                    // sort
                    appCacheNode.sortChildren()
                }
            }

            run {
                // parse system rubbishes
                val systemRubbishes = rubbishes.getmSystemRubbishes()
                val node = systemCacheNode

                node.children?.clear()

                if (systemRubbishes == null) {
                    GarbageTreeAdapter.logger.info("Add system rubbishes nodes. rubbishes is null")
                } else {
                    for (i in systemRubbishes.entries) {
                        // Unlike the install map, these values are read without a null check.
                        if (i.value.status == 2) continue
                        node.addChild(RubbishNode(1, 1, i.value))
                    }

                    // sort
                    node.sortChildren()
                }
            }

            run {
                // parse unInstall rubbishes
                val unInstallRubbishes = rubbishes.getmUnInstallRubbishes()
                val node = residualNode

                node.children?.clear()

                if (unInstallRubbishes == null) {
                    GarbageTreeAdapter.logger.info("Add unInstall rubbishes nodes. rubbishes is null")
                } else {
                    for (i in unInstallRubbishes.entries) {
                        if (i.value.status == 2) continue
                        node.addChild(RubbishNode(1, 4, i.value))
                    }

                    // sort
                    node.sortChildren()
                }
            }

            run {
                // parse apk rubbishes
                val apkRubbishes = rubbishes.getmApkRubbishes()
                val node = obsoleteApkNode

                node.children?.clear()

                if (apkRubbishes == null) {
                    GarbageTreeAdapter.logger.info("Add apk rubbishes nodes. rubbishes is null")
                } else {
                    // APK results are a plain collection, not a map, so entries are iterated
                    // directly.
                    for (i in apkRubbishes) {
                        if (i.status == 2) continue
                        node.addChild(RubbishNode(1, 2, i))
                    }

                    // sort
                    node.sortChildren()
                }
            }

            // All four categories become selectable after a rebuild, including ones left empty.
            appCacheNode.selectable = true
            systemCacheNode.selectable = true
            residualNode.selectable = true
            obsoleteApkNode.selectable = true
            notifyDataSetChanged()

            // Toggling from the root syncs the clean button with the new holder's selected size
            // without waiting for a user tap.
            onNodeToggled(rootNode)
        }

        // Only a non-empty result reaches here: the total goes to the size view and the progress
        // bar is hidden.
        garbageSizeView?.rubbishSize = rubbishes.allRubbishFileSize
        progressBar?.visibility = GONE
    }

    fun getAllRubbishFileSize(): Long {
        // Returns 0 when the size view is missing from the layout.
        return garbageSizeView?.getAllRubbishFileSize() ?: 0L
    }

    fun getSelectedRubbishes(): RubbishHolder? {
        // Returns the whole holder last passed to a non-empty updateRubbishes, or null before
        // that.
        return adapter?.rubbishHolder
    }

    fun getSelectedRubbishesSize(): Long {
        // Returns 0 until a non-empty result has been loaded.
        return adapter?.rubbishHolder?.selectedRubbishFileSize ?: 0L
    }

    fun getOnCleanClickListener(): OnClickListener? {
        return this.cleanClickListener
    }

    fun setOnCleanClickListener(l: OnClickListener?) {
        this.cleanClickListener = l
    }

    companion object {
        @JvmField
        val logger = Logger2("Garbage|GarbageScanningPage")
    }

    override fun onClick(v: View) {
        // beforeClick and afterClick bracket every click, whatever the view id.
        val clickTracker = ClickTracker.Holder.instance
        clickTracker.beforeClick(v)
        if (v.id == R.id.garbage_clean) {
            val selectedRubbishesSize = getSelectedRubbishesSize()
            // The tap is reported with its scene and the selected size before the external
            // listener runs.
            val reportParams = ReportParamMap.g("scene", "2135")
            reportParams.put("actual_cleanup_results", selectedRubbishesSize)
            DatongTracker.reportEvent(cleanButton, "clean_up_now",
                    reportParams, false)
            DatongTracker.bindTrack(cleanButton, null)

            cleanClickListener?.onClick(v)
        }
        clickTracker.afterClick(v)
    }

    override fun onNodeToggled(treeNode: TreeNode) {
        // The button is clickable only when the selected size is above 0, and isSelected mirrors
        // that. With 0 bytes selected the button is disabled, and the layout drops to alpha 0.6.
        cleanButton?.isClickable = (adapter?.rubbishHolder?.selectedRubbishFileSize
                ?: 0L) > 0L
        cleanButton?.isSelected = cleanButton?.isClickable ?: false
        // The label always shows the selected size with at most one decimal, even when it is 0.
        cleanButton?.text = context.getString(R.string.garbage_clean_junk,
                GarbageSizeUtils.formatSize(adapter?.rubbishHolder?.selectedRubbishFileSize ?: 0L, "0.#"))
        cleanLayout?.alpha = if (cleanButton?.isSelected == true) 1.0f else 0.6f
    }
}
