/*
 * Binds the header of one expandable FileGroup and, while the group's selected flag is set, fills
 * its nested RecyclerView with the group's files. The static bindGroup looks at the types of the
 * first files to choose between a three-column grid through CleanFileAdapter and a vertical list
 * through CleanFileListAdapter, and it turns the arrow to match. The tri-state check box is worked
 * out separately from currentGroup, which must point at the bound group before refreshCheckState
 * or onSelectChanged runs.
 */
package app.clean2

import file2.FileEntry
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.widgets.checkbox.IndeterminateCheckBox
import com.brilatia.clean.duplicate.DuplicateImageViewGetter
import com.brilatia.clean.duplicate.DuplicateListViewGetter
import com.brilatia.clean.duplicate.DuplicateRootViewGetter
import com.brilatia.clean.duplicate.DuplicateSelectViewGetter
import com.brilatia.clean.duplicate.DuplicateSizeViewGetter
import com.zendedex.community.R
import com.community.card.TopUpEntryCard.GalleryCheckFinder
import com.community.card.TopUpEntryCard.SubTitleCountFinder
import com.community.card.TopUpEntryCard.SwellBoxFinder
import app.filetools.FileUtils2
import kotlin.math.min

/**
 * Header row of one expandable file group. Every group's thumbnail grid shares the given pool, so
 * grid rows are reused across groups; a file list gets a pool of its own.
 */
class CleanGroupViewHolder(
    itemView: View,
    private val recycledViewPool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun bindGroup(group: FileGroup, viewHolder: CleanGroupViewHolder) {
            // The selected flag acts as the expanded state here: with it set, the arrow is turned
            // 180 degrees and the nested list is shown; without it, the arrow is at 0 and the list
            // is hidden.
            if (group.selected) {
                // At most 10 files are inspected, so a group of 25 is judged by its first 10 and a
                // group of 3 by all 3. An empty group gives an empty sublist, for which all() is
                // true, so it takes the grid branch.
                val subList = group.files.subList(0, min(10, group.files.size))
                // Files are shown as a thumbnail grid when the first ones are all of type 2 or 4
                val isIcon = subList.all {
                    when (FileUtils2.getFileType(it.path)) {
                        4, 2 -> true
                        else -> false
                    }
                }
                viewHolder.arrowView.rotation = 180f
                viewHolder.recyclerView.visibility = View.VISIBLE
                if (isIcon) {
                    viewHolder.recyclerView.setPaddingRelative(
                        viewHolder.context.resources.getDimensionPixelSize(R.dimen.aegon_dp_40),
                        viewHolder.recyclerView.paddingTop,
                        viewHolder.recyclerView.paddingEnd,
                        viewHolder.recyclerView.paddingBottom
                    )
                    viewHolder.recyclerView.adapter = CleanFileAdapter(group)
                    // Set after the adapter, so rows of a list shown before go to the list's own
                    // pool, not to the grids' one.
                    viewHolder.recyclerView.setRecycledViewPool(viewHolder.recycledViewPool)
                    // A new layout manager is made on every expanded bind and replaces whatever a
                    // reused header held before.
                    viewHolder.recyclerView.layoutManager = GridLayoutManager(
                        viewHolder.context,
                        3
                    )
                } else {
                    viewHolder.recyclerView.setPaddingRelative(
                        viewHolder.context.resources.getDimensionPixelSize(R.dimen.aegon_dp_36),
                        viewHolder.recyclerView.paddingTop,
                        viewHolder.recyclerView.paddingEnd,
                        viewHolder.recyclerView.paddingBottom
                    )
                    // A fresh pool on each list bind keeps list rows out of the pool the grids
                    // share. Here it is set before the adapter, the reverse of the grid branch.
                    viewHolder.recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
                    viewHolder.recyclerView.adapter = CleanFileListAdapter(group)
                    viewHolder.recyclerView.layoutManager = LinearLayoutManager(
                        viewHolder.context
                    )
                }
            } else {
                viewHolder.arrowView.rotation = 0f
                // Collapsing only hides the nested list; its adapter and layout manager stay
                // attached until the next expanded bind replaces them.
                viewHolder.recyclerView.visibility = View.GONE
            }
        }
    }

    private val context: Context
        get() = itemView.context

    val checkBox: IndeterminateCheckBox by lazy { GalleryCheckFinder(itemView, 1)() as IndeterminateCheckBox }
    val titleView: TextView by lazy { DuplicateImageViewGetter(itemView, 1)() as TextView }
    val recyclerView: RecyclerView by lazy { DuplicateListViewGetter(itemView, 2)() as RecyclerView }
    val sizeView: TextView by lazy { DuplicateSizeViewGetter(itemView, 1)() as TextView }
    private val arrowView: View by lazy { DuplicateRootViewGetter(itemView, 1)() as View }
    val countView: TextView by lazy { DuplicateSelectViewGetter(itemView, 2)() as TextView }
    val dividerView: View by lazy { SubTitleCountFinder(itemView, 1)() as View }
    val emptyView: View by lazy { SwellBoxFinder(itemView, 1)() as View }

    /**
     * Read by refreshCheckState; while it is null, the group counts as empty and the box is
     * cleared.
     */
    var currentGroup: FileGroup? = null

    /** A file of the bound group was selected or cleared: the group's box follows. */
    fun onSelectChanged(file: FileEntry, selected: Boolean) {
        // The box is recomputed from the count of the whole group, so the file and flag passed in
        // don't change the result.
        refreshCheckState()
    }

    fun refreshCheckState() {
        // With 5 files, 0 selected gives an unchecked box, 3 gives the indeterminate state and 5
        // gives checked. An empty group stops at the first branch and stays unchecked.
        val children = currentGroup?.countSelected() ?: 0
        val size = currentGroup?.files?.size ?: 0
        when {
            children == 0 -> {
                checkBox.setIndeterminate(false)
                checkBox.setChecked(false)
            }

            children < size -> {
                checkBox.setChecked(false)
                checkBox.setIndeterminate(true)
            }

            else -> {
                checkBox.setIndeterminate(false)
                checkBox.setChecked(true)
            }
        }
    }
}
