package com.brilatia.clean.duplicate

import com.community.main.me.ComparatorUtils
import java.io.File

/**
 * Compares files by their full path string, the same call as
 * FilePathOrderComparator with the arguments swapped to give the reverse order.
 */
class FilePathReverseComparator : Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        return ComparatorUtils.compareValues(file2.path, file1.path)
    }
}
