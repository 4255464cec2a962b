/*
 * Orders entries by size, ascending or reversed depending on the flag, by negating both sizes
 * before handing them to ComparatorUtils.compare.
 */
package com.brilatia.clean.audio

import com.brilatia.clean.SubBigfileInfo
import com.community.main.me.ComparatorUtils

class SizeOrderComparator(private val ascending: Boolean) : Comparator<SubBigfileInfo> {
    override fun compare(o1: SubBigfileInfo, o2: SubBigfileInfo): Int {
        // Negation reverses the order, so with ascending false sizes 5 and 9 are compared as -5
        // and -9.
        val count1 = if (ascending) {
            o1.size
        } else {
            -o1.size
        }
        val count2 = if (ascending) {
            o2.size
        } else {
            -o2.size
        }
        return ComparatorUtils.compare(count1, count2)
    }
}
