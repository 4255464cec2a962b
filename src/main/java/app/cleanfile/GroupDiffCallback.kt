/*
 * Diffs a saved snapshot of rows against the adapter's rows, which are read live at each call, so
 * the snapshot must be taken before rows change. Both checks use equals, which is identity for
 * ExpandableItem, so a rebuilt group counts as new.
 */
package app.cleanfile

import androidx.recyclerview.widget.DiffUtil
import app.cleanfile.CardItemAdapter.ExpandableBase

class GroupDiffCallback(
    private val oldList: List<ExpandableBase>,
    private val _rows: CardItemAdapter
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }
    override fun getNewListSize(): Int {
        return _rows.rows.size
    }
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == _rows.rows[newItemPosition]
    }
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == _rows.rows[newItemPosition]
    }
}
