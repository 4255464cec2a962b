package com.brilatia.clean.activity

import com.brilatia.clean.appcleaner.core.RubbishNode
import file2.FileEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutine body of the clean in [AppCleanFileListActivity]: removes the selected files from the
 * rubbish node and from the adapter groups, then drops emptied groups on the main thread.
 */
class CleanSelectedFilesLambda(
    private val rubbish: RubbishNode,
    private val selectedFiles: List<FileEntry>,
    private val activity: AppCleanFileListActivity,
) {

    suspend operator fun invoke() {
        println(rubbish.getFiles().size)
        // Passes a mutable copy, so the caller's list of selected files is never changed.
        rubbish.removeFiles(selectedFiles.toMutableList())
        println(rubbish.getFiles().size)

        // Remove from UI
        activity.getGarbageAdapter()
            .groups
            .forEach { group ->
                group.files = group.files - selectedFiles.toSet()
            }

        delay(1000L)
        // Replacing the adapter's groups and notifying must happen on the main thread. Groups
        // emptied by the removal are dropped here.
        withContext(Dispatchers.Main) {
            val adapter = activity.getGarbageAdapter()
            adapter.groups = activity.getGarbageAdapter().groups
                .filter { it.files.isNotEmpty() }
            adapter.notifyDataSetChanged()
            activity.updateDeleteButton()
        }
    }
}
