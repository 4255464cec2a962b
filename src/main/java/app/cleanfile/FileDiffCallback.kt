/*
 * Compares two lists of children for DiffUtil. Entries count as the same item when they point to
 * the same file, and their contents match when the selected flag agrees, so a toggled file is
 * reported as changed rather than replaced.
 */
package app.cleanfile

import androidx.recyclerview.widget.DiffUtil
import app.cleanfile.CardItemAdapter.ChildItem

class FileDiffCallback(
    private val oldList: List<ChildItem>,
    private val newList: List<ChildItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }
    override fun getNewListSize(): Int {
        return newList.size
    }
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].file == newList[newItemPosition].file
    }
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].selected == newList[newItemPosition].selected
    }
}
