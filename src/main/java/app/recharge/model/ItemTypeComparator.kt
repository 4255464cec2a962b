/*
 * Orders SavingsItemEntity rows by item type via ComparatorUtils.compareValues; both arguments
 * must be non-null.
 */
package app.recharge.model

import com.community.main.me.ComparatorUtils

class ItemTypeComparator<T> : Comparator<SavingsItemEntity?> {
    override fun compare(o1: SavingsItemEntity?, o2: SavingsItemEntity?): Int {
        return ComparatorUtils.compareValues(o1!!.itemType, o2!!.itemType)
    }
}
