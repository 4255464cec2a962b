package com.brilatia.clean.duplicate

import com.community.main.me.ComparatorUtils
import java.io.File

/**
 * Compares files by their full path string, the same call and argument order as
 * FilePathOrderComparator.
 */
class FilePathReverseComparator : Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        return ComparatorUtils.compareValues(file1.path, file2.path)
    }
}
