/*
 * Walks a two-level map from categories to groups to file lists. One pass counts all files and
 * marks every file except the first of each group. The other pass gathers the paths of the
 * selected files. For example, groups of 3 and 2 files return 5 and set the flag on 3 of them.
 */
package com.brilatia.clean.duplicate

import app.clean.CleanFileItem

object DuplicateListUtils {
    /**
     * 统计所有文件数量，并将每组中除第一个以外的文件的选中状态设为 [selected]。
     *
     * @return 所有文件的数量
     */
    @JvmStatic
    fun selectDuplicates(
        mutableMap: Map<String, Map<String, List<CleanFileItem>>>,
        selected: Boolean
    ): Int {
        var count = 0
        for ((_, groups) in mutableMap) {
            for ((_, files) in groups) {
                files.forEachIndexed { index, item ->
                    count++
                    if (index != 0) {
                        // The first file keeps whatever flag it already had; this pass does not
                        // clear it.
                        item.selected = selected
                    }
                }
            }
        }
        return count
    }

    /**
     * 收集所有被选中文件的路径。
     */
    @JvmStatic
    fun getSelectedPaths(mutableMap: Map<String, Map<String, List<CleanFileItem>>>): ArrayList<String> {
        val selectedPaths = ArrayList<String>()
        for ((_, groups) in mutableMap) {
            for ((_, files) in groups) {
                // Any selected file is collected, including a group's first file if its flag was
                // set elsewhere. Paths come out in map iteration order.
                files.forEachIndexed { _, item ->
                    if (item.selected) {
                        selectedPaths.add(item.path)
                    }
                }
            }
        }
        return selectedPaths
    }
}
