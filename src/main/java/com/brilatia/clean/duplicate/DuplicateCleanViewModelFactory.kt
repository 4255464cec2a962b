/*
 * Adapter for the outer duplicate list, with one row per file type and each row holding a nested
 * grid of that type's files. Per-row state lives in three lists kept parallel to data by index:
 * expansion flags, checkbox states and nested file adapters, all filled by detectDuplicateFile.
 * Binding reads the row's files to recompute the checkbox state and the reclaimable size, then
 * attaches or hides the nested grid. Click handlers call bindFileType again to redraw a single
 * row.
 */
package com.brilatia.clean.duplicate

import app.clean.ViewUtils.showView
import app.clean.ViewUtils.hideView
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clean.CleanFileItem
import app.clean.CleanFileUtils
import app.clean.ViewUtils
import app.clean.ViewUtils.setOnClickAction
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import garbage2.GarbageSizeUtils
import tracking.ClickTracker

class DuplicateCleanViewModelFactory(val viewModel: DuplicateViewModel) : RecyclerView.Adapter<DuplicateTypeViewHolder>() {
    /**
     * Despite the name, true means the row is expanded and its file grid is shown.
     */
    val foldStates = ArrayList<Boolean>() // 当前类别是否展开
    val selectStatuses = ArrayList<DuplicateSelectState>() // 当前类别的复选框状态
    val fileAdapters = ArrayList<CleanFileAdapter>() // 当前类别的适配器

    var data: List<MutableMap.MutableEntry<String, MutableMap<String, MutableList<CleanFileItem>>>> = ArrayList()

    fun bindFileType(
        position: Int,
        holder: DuplicateTypeViewHolder,
        item: MutableMap.MutableEntry<String, MutableMap<String, MutableList<CleanFileItem>>>
    ) {
        // 当前类别
        val type = item.key
        // 当前类别下的所有文件
        val filesGroup = item.value

        // 刷新 selectStatuses
        selectStatuses[position] = DuplicateSelectState.fromGroup(filesGroup)

        // 获取当前类别的适配器
        val cleanFileAdapter = fileAdapters[position]

        // The status was just recomputed from the files, so values written by setAllSelected last
        // only until the row is next bound.
        val status = selectStatuses[position]
        val isFold = foldStates[position]

        // 刷新前的日志
        z0_2.b(
            "DuplicateTypeViewHolderLog",
            "self: ${holder.hashCode()}, refresh $type pos: $position, status: $status, isFold:$isFold"
        )

        // 刷新复选框 根据 SelectStatus
        holder.selectIcon.setImageResource(
            when (status) {
                DuplicateSelectState.UN_SELECT -> R.drawable.clean_unselect
                DuplicateSelectState.SELECT -> R.drawable.clean_select
                DuplicateSelectState.SELECTING -> R.drawable.clean_selecting
            }
        )

        holder.titleView.text = CleanFileUtils.getFileTypeName(type)

        // 刷新下方占用大小
        var sumSize = 0L
        // Counts every file except the first of each duplicate group, since that copy is kept; for
        // example, a group of three 10 MB files adds 20 MB.
        filesGroup.values.forEach {
            it.forEachIndexed { index, item ->
                if (index != 0) {
                    sumSize += item.size // 需要跳过第一条文件，保留
                }
            }
        }
        holder.sizeView.text = GarbageSizeUtils.formatSizeWithUnit(sumSize)

        // 刷新展开图标
        holder.foldIcon.setImageResource(if (isFold) R.drawable.clean_fold else R.drawable.clean_unfold)

        // 刷新 RecyclerView
        val viewStatus = holder.recyclerView.visibility
        val oldAdapter = holder.recyclerView.adapter

        z0_2.b(
            "DuplicateTypeViewHolderLog",
            "view status: $viewStatus, origin adapter: ${oldAdapter?.hashCode() ?: 0}," +
                    "new adapter: ${cleanFileAdapter.hashCode()}, RecyclerView: ${holder.recyclerView.hashCode()}"
        )
        if (isFold) { // 若已展开
            // The adapter and a new 3-column grid layout are set only when the grid does not
            // already hold this row's adapter, so rebinding the same row keeps the nested list as
            // it is; item animations are turned off.
            if (holder.recyclerView.adapter != cleanFileAdapter) { // 若 Adapter 变了，重置 rv 的 adapter
                z0_2.b(
                    "DuplicateTypeViewHolderLog",
                    "initFileRecyclerView, adapter: ${cleanFileAdapter.hashCode()}, RecyclerView: ${holder.recyclerView.hashCode()}"
                )
                holder.recyclerView.layoutManager = GridLayoutManager(holder.itemView.context, 3)
                holder.recyclerView.adapter = cleanFileAdapter
                holder.recyclerView.itemAnimator = null
            }
            holder.recyclerView.showView()
        } else {
            holder.recyclerView.hideView()
        }
    }

    /**
     * Changes only the row checkbox states, not the selected flags of the file items.
     */
    fun setAllSelected(isSelected: Boolean) {
        for (i in selectStatuses.indices) {
            selectStatuses[i] = if (isSelected) DuplicateSelectState.SELECT else DuplicateSelectState.UN_SELECT
        }
    }

    /**
     * 根据list提供的数目向外提供多少类型item
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * 在View绑定数据时，绑定具体数据
     */
    override fun onBindViewHolder(holder: DuplicateTypeViewHolder, position: Int) {
        // 各列表长度一致时才绑定
        if (position < data.size && data.size == fileAdapters.size && data.size == selectStatuses.size && data.size == foldStates.size) {
            // Reached only when the position is in range and all four lists have the same length;
            // otherwise the holder keeps its previous content and gets no new click handlers.
            val item = data[position]

            // 刷新该类型对应的布局数据
            bindFileType(position, holder, item)

            // 对复选框设置监听, position是 type level
            holder.selectIcon.setOnClickAction(DuplicateToggleSelectClick(this, position, holder))

            // 同上
            holder.itemView.setOnClickAction(DuplicateGroupToggleClick(this, position, holder))

            // 对展开图标点击监听
            holder.foldIcon.setOnClickAction {
                // The flag is flipped before rebinding, so bindFileType shows or hides the grid
                // for the new state.
                foldStates[position] = !foldStates[position]
                bindFileType(position, holder, data[position]) // 重新刷新布局
            }
        }

        // Runs for every position, whether or not the row was bound.
        ClickTracker.instance.reportBindViewHolder(holder, position, getItemId(position))
    }

    /**
     * 当View找不到复用缓存时，需要新建View进行填充显示
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DuplicateTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_duplicate_file_type, parent, false)
        return DuplicateTypeViewHolder(view)
    }
}
