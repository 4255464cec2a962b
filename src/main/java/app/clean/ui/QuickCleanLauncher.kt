/*
 * Turns the stored files into absolute path strings and starts QuickCleanActivity with them and
 * the video flag. It uses the stored enter's context and ignores the invoked argument.
 */
package app.clean.ui

import com.brilatia.clean.activity.QuickCleanActivity
import com.brilatia.clean.widget.QuickCleanerEnter
import java.io.File

class QuickCleanLauncher(
    val enter: QuickCleanerEnter,
    val filePaths: List<File>,
    val isVideo: Boolean
) : (QuickCleanerEnter) -> Unit {

    override operator fun invoke(p1: QuickCleanerEnter) {
        // Presized to the file count, so adding every path never grows the list.
        val paths = ArrayList<String>(filePaths.size)
        for (index in filePaths) {
            paths.add(index.getAbsolutePath())
        }
        QuickCleanActivity.start(enter.context, paths, isVideo)
    }
}
