package com.brilatia.aegon.utils

/**
 * One UTM query parameter (e.g. "utm_media") and the last value captured for it from an opening
 * link.
 */
class UtmParam(val type: String) {

    @Volatile
    private var utmValue: String? = null

    fun updateUtmValue(value: String?) {
        utmValue = value
    }

    /** The captured value, null when none (or an empty one) was captured. */
    fun getValidUtmValue(): String? = utmValue?.takeIf { it.isNotEmpty() }
}
