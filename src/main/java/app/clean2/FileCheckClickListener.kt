/*
 * Handles a tap on a file cell's check mark. Toggling through the FileGroup also notifies its
 * listeners, and the mark is then redrawn from the cleaner's new state rather than inferred from
 * the old one.
 */
package app.clean2

import android.view.View
import com.zendedex.community.R
import file2.FileEntry
import tracking.ClickTracker

class FileCheckClickListener(
    private val group: FileGroup,
    private val file: FileEntry,
    private val holder: FileViewHolder,
    private val fileType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.Holder.instance
            .trackClickStart(view)
        group.toggleFile(file)
        holder.checkView.value.setImageResource(
            when {
                group.cleaner.isFileSelected(file) -> R.drawable.clean_select
                fileType == 2 || fileType == 4 -> R.drawable.clean_unselect_pic
                else -> R.drawable.clean_unselect
            }
        )
        ClickTracker.Holder.instance.trackClickEnd(view)
    }
}
