/*
 * Compares files by last-modified time with the operands swapped, o2 before o1, which reverses
 * compareValues' order.
 */
package com.brilatia.clean.widget

import com.community.main.me.ComparatorUtils
import java.io.File

class LastModifiedComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return ComparatorUtils.compareValues(o2.lastModified(), o1.lastModified())
    }
}
