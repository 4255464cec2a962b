/*
 * Orders FileEntry values by lastModified, newest first, by comparing the second entry against the
 * first.
 */
package com.brilatia.clean.activity

import com.community.main.me.ComparatorUtils
import file2.FileEntry
import java.util.Comparator

/**
 * 倒序排序
 */
class FileSizeComparator : Comparator<FileEntry> {
    override fun compare(fileEntry1: FileEntry, fileEntry2: FileEntry): Int {
        return ComparatorUtils.compareValues(fileEntry2.lastModified, fileEntry1.lastModified)
    }
}
