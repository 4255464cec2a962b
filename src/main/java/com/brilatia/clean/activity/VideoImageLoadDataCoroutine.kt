/*
 * Builds the date-grouped tree for the video/image clean list and publishes it. The grouping runs
 * in the caller's context, and only the UI update switches to Dispatchers.Main. loadData sorts
 * cleanFileList by lastModified through FileModifiedComparator and walks the sorted list once. It
 * starts a new GroupItem whenever DateUtils reports a date different from the current group's
 * first file. updateUi then flattens the groups into rows, each group followed by its files, and
 * replaces both adapter lists before refreshing.
 */
package com.brilatia.clean.activity

import app.comments.CleanTreeAdapter.FileItem
import app.comments.CleanTreeAdapter.GroupItem
import com.brilatia.aegon.utils.DateUtils
import com.community.main.me.ComparatorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object VideoImageLoadDataCoroutine {

    suspend fun loadData(activity: VideoImageCleanFileListActivity) {
        val sortedFiles = activity.cleanFileList.sortedWith(FileModifiedComparator())

        val groups = mutableListOf<GroupItem>()
        // first() throws NoSuchElementException on an empty cleanFileList, so at least one file is
        // required.
        var preFile = sortedFiles.first()
        var currentFiles = ArrayList<FileItem>()
        // Each FileItem holds its group, and each group holds its children list by reference, so
        // files added later to currentFiles appear in that group.
        var currentGroup = GroupItem(currentFiles, preFile.lastModified())
        currentFiles.add(FileItem(preFile, currentGroup))

        // Consecutive files with an equal date share a group
        for (i in 1..sortedFiles.lastIndex) {
            val file = sortedFiles[i]
            // The comparison is against preFile, which is the first file of the current group
            // rather than the previous file. For example, files dated day 5, 5, 4 in sorted order
            // give groups [5, 5] and [4].
            if (DateUtils.compareDates(file.lastModified(), preFile.lastModified()) == 0) {
                currentFiles.add(FileItem(file, currentGroup))
            } else {
                currentFiles = ArrayList()
                // A finished group is added only when a new date starts; the last group is added
                // after the loop.
                groups.add(currentGroup)
                currentGroup = GroupItem(currentFiles, file.lastModified())
                currentFiles.add(FileItem(file, currentGroup))
                preFile = file
            }
        }

        if (currentFiles.isNotEmpty()) {
            groups.add(currentGroup)
        }

        withContext(Dispatchers.Main) {
            updateUi(activity, groups)
        }
    }

    private fun updateUi(
        activity: VideoImageCleanFileListActivity,
        groups: MutableList<GroupItem>
    ) {
        val adapter = activity.adapter
        groups.run {
            // Rows are flattened as each group followed by its files. For example, groups of 2 and
            // 1 files give 5 rows, with group rows at positions 0 and 3.
            val treeItems: MutableList<app.comments.CleanTreeAdapter.TreeItem> = ArrayList()
            for (group in this) {
                treeItems.add(group)
                treeItems.addAll(group.children)
            }
            // Both adapter lists are cleared and refilled before the single notifyDataSetChanged
            // below.
            adapter.items.apply {
                clear()
                addAll(treeItems)
            }.also {
                adapter.groups.apply {
                    clear()
                    addAll(groups)
                }
            }
        }
        adapter.notifyDataSetChanged()
        activity.getLoadingView().hideAll()
    }

    class FileModifiedComparator : Comparator<File> {
        override fun compare(
            previousFile: File,
            currentFile: File
        ): Int {
            // Passing currentFile's time first reverses compareLong's argument order, so the sort
            // runs opposite to compareLong's own ordering.
            return ComparatorUtils.compareLong(currentFile.lastModified(), previousFile.lastModified())
        }
    }
}
