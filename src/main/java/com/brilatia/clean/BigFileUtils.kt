/*
 * Flattens big-file scan results into File objects for callers that need plain paths.
 */
package com.brilatia.clean

import java.io.File

fun toFileList(result: List<SubBigfileInfo?>?): ArrayList<File> {
    val list = ArrayList<File>()
    if (!result.isNullOrEmpty()) {
        result.forEach { subBigfileInfo ->
            subBigfileInfo?.pathList?.let {
                if (!it.isNullOrEmpty()) {
                    // Only the first path of each entry is taken; null entries and empty path
                    // lists are skipped.
                    list.add(File(it.first()))
                }
            }
        }
    }
    return list
}
