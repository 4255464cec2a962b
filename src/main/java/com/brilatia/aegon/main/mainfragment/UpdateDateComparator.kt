/*
 * Compares AppDetailInfo entries by updateDate parsed as a Long. The arguments are swapped, so the
 * order is the reverse of compareLong's. A date string that cannot be parsed counts as 0.
 */
package com.brilatia.aegon.main.mainfragment

import com.brilatia.proto.nano.AppDetailInfoProtos
import com.community.main.me.ComparatorUtils
import java.util.Comparator

class UpdateDateComparator<T> : Comparator<T> {

    override fun compare(lhs: T, rhs: T): Int {
        return ComparatorUtils.compareLong(
            (rhs as AppDetailInfoProtos.AppDetailInfo).updateDate.toLongOrNull() ?: 0L,
            (lhs as AppDetailInfoProtos.AppDetailInfo).updateDate.toLongOrNull() ?: 0L
        )
    }

}
