/*
 * Orders savings items by their itemType, with the comparison itself done by ComparatorUtils.
 */
package com.brilatia.aegon.wallet.viewmode

import com.community.main.me.ComparatorUtils
import app.recharge.model.SavingsItemEntity
class ItemTypeComparator : Comparator<SavingsItemEntity> {
    override fun compare(o1: SavingsItemEntity, o2: SavingsItemEntity): Int {
        return ComparatorUtils.compare(o1.itemType, o2.itemType)
    }
}
