/*
 * Holds the two-level duplicate map (type, then duplicate key, then files) and the row adapters,
 * and changes the selected flags of items in place. Each setter then notifies the matching row and
 * nested adapter, and reassigns the same map to the LiveData so observers run again.
 */
package com.brilatia.clean.duplicate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.clean.CleanFileItem

class DuplicateViewModel(application: Application) :
    AndroidViewModel(application) {
    // 种类的适配器
    lateinit var duplicateTypeAdapter: DuplicateCleanViewModelFactory

    // 重复Map，第一层按照类别分，第二层按照重复文件的键分
    val entriesLiveData =
        MutableLiveData<MutableMap<String, MutableMap<String, MutableList<CleanFileItem>>>>()

    var selectCount = 0
    /**
     * Indexed like the type rows; detectDuplicateFile sets it to the type adapter's list of nested
     * adapters.
     */
    var adapters: MutableList<CleanFileAdapter> = ArrayList()

    fun setFileSelected(filePos: Int, type: String, fileKey: String, isSelected: Boolean) {
        // Setting in files. 获取列表引用，修改数据源 map
        entriesLiveData.value
            ?.get(type)
            ?.get(fileKey)
            ?.forEachIndexed { index, item ->
                if (index != 0) { // 需要保留第一条文件
                    // The first file of each group is skipped, so one copy is kept.
                    item.selected = isSelected
                }
            }

        // refresh. 刷新 duplicateTypeAdapter 和 cleanFileAdapter
        val typePos = indexOfType(type)
        if (typePos != -1) {
            duplicateTypeAdapter.notifyItemChanged(typePos)
            adapters[typePos].notifyItemChanged(filePos)
        }

        // refresh. 触发来自 Observe 的更新
        entriesLiveData.value?.let {
            entriesLiveData.value = it
        }
    }

    fun indexOfType(type: String): Int {
        val map = entriesLiveData.value ?: return -1
        if (!map.containsKey(type)) {
            return -1
        }

        // Position in the map's iteration order, which matches the row order because the rows were
        // built from this map's entries; returns -1 when there is no map or no such type.
        return map.entries.map { it.key }.indexOfFirst { type == it }
    }

    /**
     * Refreshes every row, but fully refreshes the nested adapters only of expanded rows, matched
     * by index through foldStates.
     */
    fun notifyAllChanged() {
        // 刷新最外层
        duplicateTypeAdapter.notifyItemRangeChanged(0, entriesLiveData.value?.size ?: 0)

        // 刷新各个类内
        duplicateTypeAdapter.foldStates
            .mapIndexed { index, isFold -> index to isFold }
            .filter { it.second }
            .forEach { adapters[it.first].notifyDataSetChanged() }

        // 触发来自 Observe 的更新
        entriesLiveData.value?.let {
            entriesLiveData.value = it
        }
    }

    fun setTypeSelected(typePos: Int, type: String, isSelected: Boolean) {
        entriesLiveData.value
            ?.get(type)?.forEach { (_, items: MutableList<CleanFileItem>) ->
                items.forEachIndexed { index, item ->
                    if (index != 0) { // 需要保留第一条文件
                        item.selected = isSelected
                    }
                }
            }

        // refresh
        duplicateTypeAdapter.notifyItemChanged(typePos)
        // The nested adapter holds one item per duplicate key, so this range covers every group of
        // the type.
        adapters[typePos].notifyItemRangeChanged(
            0,
            entriesLiveData.value?.get(type)?.size ?: 0
        )

        // refresh. 触发来自 Observe 的更新
        entriesLiveData.value?.let {
            entriesLiveData.value = it
        }
    }
}
