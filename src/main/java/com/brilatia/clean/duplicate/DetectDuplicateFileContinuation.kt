/*
 * Scans files, groups duplicates by type and then by duplicate key, and applies the initial
 * selection. It then fills the type adapter's parallel lists in the map's entry order, so each
 * list index matches an adapter position. The empty callback runs only after the adapter has been
 * filled.
 */
package com.brilatia.clean.duplicate

import app.clean.CleanFileItem
import app.clean.FileType
import com.brilatia.clean.FileScanner
import com.google.android.gms.measurement.internal.z0_2
import app.config3.RainbowConfigManager

suspend fun DuplicateViewModel.detectDuplicateFile(emptyCallBack: () -> Unit) {
    val fileList = FileScanner.scanFiles(true)
    z0_2.b(
        "DuplicateCleanViewModelLog|DuplicateCleanLog",
        "root file num: ${fileList.size}, begin detection"
    )
    val start = System.currentTimeMillis()
    val resultMap = DuplicateDetectUtils.detection(fileList)
    z0_2.b(
        "DuplicateCleanViewModelLog|DuplicateCleanLog",
        "detection success. cost: ${System.currentTimeMillis() - start}"
    )
    // 应用初始选择标志
    selectCount = DuplicateListUtils.selectDuplicates(resultMap, true)

    // 刷新 Adapter
    entriesLiveData.value = resultMap as MutableMap<String, MutableMap<String, MutableList<CleanFileItem>>> // 刷新一遍，否则获取不到 entries
    // Runs after the LiveData value is set, because the block reads the entries back from it.
    with(duplicateTypeAdapter) {
        val entries = entriesLiveData.value!!.entries.toMutableList()
        val viewModel = viewModel

        val idStr = RainbowConfigManager.getConfig("duplicateFlatType")!!
        // Splitting an empty config string gives one empty element, so that case becomes an empty
        // list, which falls back to the picture and APK types.
        val idList = idStr.split("|").let { if (idStr.isNotEmpty()) it else ArrayList() }
        val specifiedTypes = if (idList.isNotEmpty()) {
            idList.toList()
        } else {
            mutableListOf(FileType.PICTURE.value, FileType.APK.value)
        }
        // Types in the configured list start expanded; all others start collapsed.
        entries.forEach { foldStates.add(it.key in specifiedTypes) }
        entries.forEach {
            selectStatuses.add(DuplicateSelectState.fromGroup(it.value))
        }

        // adapters
        entries.forEach {
            fileAdapters.add(CleanFileAdapter(it.key, it.value.entries.toMutableList(), viewModel))
        }
        viewModel.adapters = fileAdapters

        this.data = entries

        // 再刷新一遍
        notifyItemRangeChanged(0, entriesLiveData.value!!.size)
    }

    if (resultMap.isEmpty()) {
        emptyCallBack()
    }
}
