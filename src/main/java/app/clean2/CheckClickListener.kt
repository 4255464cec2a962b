package app.clean2

import android.view.View
import file2.FileEntry
import tracking.ClickTracker

/**
 * The check mark of one file row of CleanFileListAdapter: a tap toggles the file in its group and
 * redraws the mark from the selection the cleaner then holds.
 */
class CheckClickListener(
    private val group: FileGroup,
    private val holder: CleanFileViewHolder,
    private val file: FileEntry
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.Holder.instance.trackClickStart(view)
        group.toggleFile(file)
        CleanFileViewHolder.bindSelection(group, holder, file)
        ClickTracker.Holder.instance.trackClickEnd(view)
    }
}
