/*
 * Compares files by last-modified time with the arguments swapped, reversing compareValues' order
 * on the timestamps.
 */
package com.brilatia.clean.picturevideoclean

import com.community.main.me.ComparatorUtils
import java.io.File
import java.util.Comparator

class FileModifiedComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return ComparatorUtils.compareValues(o2.lastModified(), o1.lastModified())
    }
}
