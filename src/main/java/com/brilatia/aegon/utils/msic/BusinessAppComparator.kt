/*
 * Orders download tasks by their display sort order, passing the second task's value first so that
 * the order compareValues gives is reversed.
 */
package com.brilatia.aegon.utils.msic

import com.brilatia.aegon.download.DownloadTask
import com.community.main.me.ComparatorUtils
import java.util.Comparator

class BusinessAppComparator : Comparator<DownloadTask> {
    override fun compare(p1: DownloadTask, p2: DownloadTask): Int {
        return ComparatorUtils.compareValues(p2.simpleDisplayInfo?.sortOrder, p1.simpleDisplayInfo?.sortOrder)
    }
}
