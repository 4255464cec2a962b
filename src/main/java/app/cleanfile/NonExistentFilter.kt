/*
 * Predicate that is true for a child whose file no longer exists on disk.
 */
package app.cleanfile

import app.cleanfile.CardItemAdapter.ChildItem

class NonExistentFilter : (ChildItem) -> Boolean {
    override fun invoke(item: ChildItem): Boolean {
        return  !item.file.exists()
    }
}
