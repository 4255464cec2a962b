/*
 * Renders a second-level row of the garbage tree from a RubbishNode. bindNode hides every optional
 * view, then shows either the scanning label or the checkbox, size, icon and arrow, depending on
 * itemMode. Expand and check events arrive through onNodeChecked and onCheckStateChanged. Like
 * bindNode, both end in applyNodeStyle, which reports an exposure event to GarbageStatistics with
 * the node's current check state, fold state and position.
 */
package app.clean.garbage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.treeview.TreeNode
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import compat.ColorResolver
import garbage2.AppIconLoader
import garbage2.GarbageSizeUtils
import garbage2.GarbageStatistics
import logging.Logger2
import tmsdk.fg.module.cleanV2.RubbishEntity

class AppCacheNodeViewHolder(context: Context, parent: ViewGroup?) : GarbageNodeHolder(
    LayoutInflater.from(context).inflate(R.layout.garbage_second_level_item, parent, false)
) {

    companion object {
        /**
         * Shared by every instance and used only to log why an app icon was not loaded.
         */
        val LOG = Logger2("AppCacheNodeViewHolder")
    }

    val nameView: TextView = itemView.findViewById(R.id.node_name)
    val iconView: ImageView = itemView.findViewById(R.id.node_app)
    val scanningView: TextView = itemView.findViewById(R.id.node_scanning)
    val sizeView: TextView = itemView.findViewById(R.id.node_size)
    val arrowView: ImageView = itemView.findViewById(R.id.arrow_img)

    init {
        // Night colours and the night arrow are applied once, when the holder is created; bindNode
        // later recolours the name and size from the node's check state.
        if (GarbageSizeUtils.isNightMode()) {
            val titleColor = ColorResolver.getColor(context, R.color.title_color_night)
            ViewSetters.m(nameView, titleColor)
            ViewSetters.m(sizeView, titleColor)
            arrowView.setImageResource(R.drawable.garbage_item_arrow_night)
        }
    }

    override fun bindNode(node: TreeNode) {
        // For any other TreeNode type, the row stays exactly as it was last bound.
        if (node !is RubbishNode) return
        // The node keeps nameView as its row view, and applyNodeStyle reads it back as the reuse
        // view for the exposure report.
        node.setRowView(nameView)
        treeNode = node
        updateCheckBox(node)

        val color = getCheckTextColor(R.color.black_90, node.hasCheckedChild())
        ViewSetters.m(nameView, color)
        ViewSetters.m(sizeView, color)

        // 明确显示名称（支持 String 或 RubbishEntity 存储的占位/应用名）
        when (val data = node.userData) {
            is String -> nameView.text = data
            is RubbishEntity -> nameView.text = data.appName
        }
        // Everything optional is hidden first so a recycled holder never keeps views from an
        // earlier mode; an itemMode other than 1 or 2 shows only the name.
        iconView.isVisible = false

        checkBox.isVisible = false
        arrowView.isVisible = false
        sizeView.isVisible = false
        scanningView.isVisible = false

        val rubbish = node.userData as? RubbishEntity
        when (itemMode) {
            // 扫描中
            1 -> {
                scanningView.isVisible = true
            }
            // 扫描完成，显示大小
            2 -> {
                checkBox.isVisible = true
                sizeView.isVisible = true
                iconView.isVisible = true
                scanningView.isVisible = false
                sizeView.text = GarbageSizeUtils.formatSize(node.getTotalSize(), "0.#")
                // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without
                // children stay aligned.
                arrowView.visibility = if (node.hasChildren()) View.VISIBLE else View.INVISIBLE
                // A rotation of 180 degrees marks an expanded node, matching the animation targets
                // in onNodeChecked.
                arrowView.rotation = if (node.expanded) 180f else 0f
                // 类型 2 用 rubbishKey 取图标，其他类型用包名
                if (rubbish == null) {
                    LOG.info("Show apk icon: node has no app entity")
                } else if (node.type == 2) {
                    // For type 2, the first entry of rubbishKey is used as an APK path; a first
                    // entry that is not a String throws ClassCastException here.
                    if (rubbish.rubbishKey.isEmpty()) {
                        LOG.info("Show apk icon: uninstall apk is empty")
                    } else {
                        AppIconLoader.loadAppIcon(
                            imageView = iconView,
                            apkPath = rubbish.rubbishKey.first() as String
                        )
                    }
                } else {
                    if (rubbish.packageName.isNullOrEmpty()) {
                        LOG.info("Show apk icon: install apk package name is empty")
                    } else {
                        AppIconLoader.loadAppIcon(
                            imageView = iconView,
                            packageName = rubbish.packageName
                        )
                    }
                }
            }
        }

        // Reported on every bind with isReExpose false, whatever the itemMode.
        applyNodeStyle(node, false)
    }

    override fun onNodeChecked(node: TreeNode, switch: Boolean) {
        if (switch) {
            arrowView?.animate()?.rotation(180f)?.setDuration(200)?.start()
        } else {
            arrowView?.animate()?.rotation(0f)?.setDuration(200)?.start()
        }
        // Type 2 nodes toggle their expansion instead of reporting; other types re-report exposure
        // with isReExpose true.
        if (node.type == 2) {
            toggleExpand()
        } else {
            applyNodeStyle(node, true)
        }
    }

    override fun onCheckStateChanged(node: TreeNode, checked: Boolean, check: Boolean) {
        super.onCheckStateChanged(node, checked, check)
        // Only a check, not an uncheck, triggers a re-exposure report.
        if (check) {
            applyNodeStyle(node, true)
        }
    }

    /**
     * The expanded parameter is passed on as isReExpose; the fold state itself comes from
     * node.expanded.
     */
    fun applyNodeStyle(node: TreeNode, expanded: Boolean) {
        val rowView = (node as? RubbishNode)?.rowView
        GarbageStatistics.reportSecCategoryExposure(
            entityHashCode = node,
            view = nameView,
            reuseView = rowView,
            garbageCleanupSecCategoryResults = nameView.text.toString(),
            isSecCheckParams = node.checked,
            isSecFoldParams = node.expanded,
            isReExpose = expanded,
            secPosition = node.index
        )
    }
}
