/*
 * Builds the filtered, sorted list of large files that the adapter shows, taking them from the
 * scanner's cache in refresh, and tracks select-all state over that list.
 */
package app.bigfile.clean

import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.SubBigfileInfo
import com.brilatia.clean.activity.BigFileCleanActivity
import com.community.application.CommunityApplicationLike
import garbage2.GarbagePrefs
import app.shell.ShellSettings
import java.util.Collections

object BigFileRepository {

    var files: ArrayList<SubBigfileInfo> = ArrayList()

    fun refresh() {
        var bigFiles = BigFileScanner.getInstance().mBigFileCache
        // With the 200 MiB default (209,715,200 bytes), a 150 MiB file is dropped and a 300 MiB
        // file is kept.
        val sizeValue = ShellSettings.getDataLong(CommunityApplicationLike.getContext(), "file_length_level", 200 * 1024 * 1024L) // 200m
        val type = ShellSettings.getDataLong(CommunityApplicationLike.getContext(), "file_sort_type", 1L)

        // filter files by file size
        val sizeFiles: ArrayList<SubBigfileInfo> = bigFiles.filterTo(ArrayList()) { it.size >= sizeValue }
        // Sort type 1 orders by ascending size; any other stored value sorts descending.
        if (type == 1L) {
            Collections.sort(sizeFiles, BigFileCleanActivity.SizeAscComparator())
        } else {
            Collections.sort(sizeFiles, BigFileCleanActivity.SizeDescComparator())
        }
        GarbagePrefs.prefs.edit().putLong("big_file_size", sizeFiles.sumOf { it.size }).apply();

        files = sizeFiles
    }

    /**
     * An empty list counts as all selected, since no element fails the check.
     */
    fun isAllSelect(): Boolean = !files.any { !it.isSelect }

    /** The select-all button: selects every file, or clears the selection when all are selected. */
    fun selectAllFiles() {
        val select = !isAllSelect()
        files.forEach { it.isSelect = select }
    }

    /**
     * Calls refresh first, so it also replaces files and rewrites big_file_size as side effects.
     */
    fun getTotalSize(): Long {
        refresh()
        return files.sumOf { it.size }
    }
}
