/*
 * Sorts clean functions for the entrance list in descending order by use count, then by clean
 * size, then by SORT_ORDER_MAP value; a missing count or order counts as 0.
 */
package com.brilatia.aegon.main.mainfragment.my.clean

import com.brilatia.clean.CleanFunctionLimiter

class CleanFunctionComparator(private val view: CleanExtraEntranceView) :
    Comparator<CleanFunctionLimiter.CleanFunction> {

    override fun compare(
        function1: CleanFunctionLimiter.CleanFunction,
        function2: CleanFunctionLimiter.CleanFunction
    ): Int {
        val type1 = function1.reportType
        val type2 = function2.reportType
        val count1 = CleanFunctionLimiter.useCounts[type1] ?: 0
        val count2 = CleanFunctionLimiter.useCounts[type2] ?: 0
        if (count1 != count2) {
            // The arguments are swapped for descending order: counts 3 and 1 give a negative
            // result, so the more used function comes first.
            return count2.compareTo(count1)
        }
        val size1 = CleanExtraEntranceView.getCleanSizeByType(function1)
        val size2 = CleanExtraEntranceView.getCleanSizeByType(function2)
        if (size1 != size2) {
            return size2.compareTo(size1)
        }
        val order1 = CleanExtraEntranceView.SORT_ORDER_MAP[function1] ?: 0
        val order2 = CleanExtraEntranceView.SORT_ORDER_MAP[function2] ?: 0
        return order2.compareTo(order1)
    }
}
