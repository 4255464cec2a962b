/*
 * Compares a saved snapshot of tree items against the adapter's current items for DiffUtil. The
 * new list is read live from adapter.items, so that list must already hold the new contents when
 * the diff runs. Both checks use equals, so an item that changed counts as a removal plus an
 * insertion.
 */
package app.comments

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(val oldItems: List<CleanTreeAdapter.TreeItem>, val adapter: CleanTreeAdapter) :
    DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == adapter.items[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return adapter.items.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == adapter.items[newItemPosition]
    }

}
