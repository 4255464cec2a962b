/*
 * Orders files by their full path string through ComparatorUtils.compareValues;
 * FilePathReverseComparator is the same call with the arguments swapped.
 */
package com.brilatia.clean.duplicate

import com.community.main.me.ComparatorUtils
import java.io.File

class FilePathOrderComparator : Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        return ComparatorUtils.compareValues(file1.path, file2.path)
    }
}
