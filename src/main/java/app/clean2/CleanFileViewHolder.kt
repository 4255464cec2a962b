/*
 * Holds the views of one file row and paints its selection mark from whether the owning group's
 * cleaner has the file selected.
 */
package app.clean2

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.pages.character.template.TemplateImageViewProvider
import com.brilatia.aegon.aigc.pages.character.template.TemplateRootViewProvider
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.clean.duplicate.DuplicateTotalSizeViewGetter
import com.brilatia.clean.duplicate.DuplicateTypeViewGetter
import com.zendedex.community.R
import file2.FileEntry

class CleanFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each view is looked up on its first access and then kept for the life of this holder.
     */
    val nameView: TextView by lazy { DuplicateTypeViewGetter(itemView, 1)() as TextView }
    val sizeView: TextView by lazy { DuplicateTotalSizeViewGetter(itemView, 1)() as TextView }
    val checkView: ImageView by lazy { TemplateRootViewProvider(itemView, 2)() as ImageView }
    val typeIcon: ImageView by lazy { TemplateImageViewProvider(itemView, 2)() as ImageView }

    companion object {
        fun bindSelection(
            group: FileGroup,
            viewHolder: CleanFileViewHolder,
            fileEntry: FileEntry
        ) {
            val checkView = viewHolder.checkView
            // A selected file shows the select drawable untinted; any other file shows the
            // unselect drawable tinted opaque white (0xFFFFFFFF) in night mode and opaque black
            // (0xFF000000) otherwise.
            if (group.cleaner.isFileSelected(fileEntry)) {
                // The transparent filter drops a tint left on this view by an earlier unselected
                // bind of the same reused row.
                checkView.setColorFilter(Color.TRANSPARENT)
                checkView.setImageResource(R.drawable.clean_select)
            } else {
                checkView.setColorFilter(
                    if (ThemeUtils.isNightMode(viewHolder.itemView.context)) {
                        -0x1
                    } else {
                        -0x1000000
                    }
                )
                checkView.setImageResource(R.drawable.clean_unselect)
            }
        }
    }

}
