/*
 * Pairs a titled file list with the RubbishNode that records which files are selected, and reports
 * each change to its listeners as a (file, selected) pair.
 */
package app.clean2

import com.brilatia.clean.appcleaner.core.RubbishNode
import file2.FileEntry

class FileGroup(
    val title: String,
    var files: List<FileEntry>,
    val cleaner: RubbishNode
) {
    var selected = false
    /**
     * A set, so the same holder callback added on both bind and attach is kept only once.
     */
    val listeners = HashSet<(FileEntry, Boolean) -> Unit>()

    fun countSelected(): Int {
        return files.count { cleaner.isFileSelected(it) }
    }

    fun isAllSelected(): Boolean {
        // An empty list counts as all selected, since 0 equals 0.
        return countSelected() == files.size
    }

    fun selectAll() {
        if (files.isEmpty() || isAllSelected()) return
        cleaner.selectFiles(files.toMutableList())
        // A bulk select sends one event carrying the first file, not one event per file. The empty
        // check above keeps first() from throwing.
        notifyListeners(files.first(), true)
    }

    // Clears the whole selection and reports the first file that was selected.
    fun notifyFirstSelected() {
        val firstSelectedFile = files.firstOrNull { cleaner.isFileSelected(it) }
        if (firstSelectedFile != null) {
            cleaner.deselectFiles(files.toMutableList())
            notifyListeners(firstSelectedFile, false)
        }
    }

    fun toggleFile(entry: FileEntry) {
        if (cleaner.isFileSelected(entry)) {
            cleaner.deselectFile(entry)
            notifyListeners(entry, false)
        } else {
            cleaner.selectFiles(mutableListOf(entry))
            notifyListeners(entry, true)
        }
    }

    fun notifyListeners(entry: FileEntry, selected: Boolean) {
        for (listener in listeners) {
            listener.invoke(entry, selected)
        }
    }
}
