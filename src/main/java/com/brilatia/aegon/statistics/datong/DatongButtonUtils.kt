package com.brilatia.aegon.statistics.datong

import android.util.Log

/**
 * The recommend id that the app detail page reports under when its response carries none: the
 * recommend id the page was opened with, followed by the response's experiment ids
 * ("<source>|<id>,<id>"), so the page's reports still name the source and the experiments.
 */
object DatongButtonUtils {
    private const val TAG = "DatongButtonUtils"

    @JvmStatic
    fun buildRecommendId(sourceRecommendId: String?, expIds: Array<String>?): String? {
        val ids = expIds?.filter { it.isNotEmpty() }.orEmpty()
        if (ids.isEmpty()) {
            return sourceRecommendId
        }
        return "${sourceRecommendId.orEmpty()}|${ids.joinToString(",")}"
    }

    /** Logs the id (debug log). */
    @JvmStatic
    fun logRecommendId(id: String?) {
        Log.d(TAG, "recommendId: ${describeId(id)}")
    }

    /** The id as readable text for the debug log: "<none>" when null or empty. */
    @JvmStatic
    fun describeId(id: String?): String = if (id.isNullOrEmpty()) "<none>" else id
}
