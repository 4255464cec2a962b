package com.brilatia.aegon.wallet.viewmode

import com.community.main.me.ComparatorUtils
import app.recharge.model.RechargeListItem

/**
 * Orders recharge list items by itemType, so items of the same type sort together.
 */
class ItemTypeComparator : Comparator<RechargeListItem> {
    override fun compare(o1: RechargeListItem, o2: RechargeListItem): Int {
        return ComparatorUtils.compare(o1.itemType, o2.itemType)
    }
}
