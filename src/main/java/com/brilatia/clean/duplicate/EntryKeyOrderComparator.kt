/*
 * Orders group entries by where their key sits in DuplicateDetectUtils.categoryNames, compared
 * through ComparatorUtils.compareValues. A key that is not in that list gets index -1 from
 * indexOf.
 */
package com.brilatia.clean.duplicate

import app.clean.CleanFileItem
import com.community.main.me.ComparatorUtils

class EntryKeyOrderComparator : Comparator<Map.Entry<String, List<CleanFileItem>>> {
    override fun compare(
        entry1: Map.Entry<String, List<CleanFileItem>>,
        entry2: Map.Entry<String, List<CleanFileItem>>
    ): Int {
        return ComparatorUtils.compareValues(
            DuplicateDetectUtils.categoryNames.indexOf(entry1.key),
            DuplicateDetectUtils.categoryNames.indexOf(entry2.key)
        )
    }
}
