/*
 * Keeps the latest utm_media and utm_term values taken from URIs and restores them from settings
 * when the object is first used.
 */
package com.brilatia.aegon.utils

import android.net.Uri
import app.settings.SettingsManager
import logging.TagLogger

object UtmMediaValueManager {
    @JvmField
    val LOG = TagLogger("UtmMediaValueManagerTag")

    @JvmField
    val UTM_PARAMS = arrayOf(UtmData("utm_media"), UtmData("utm_term"))

    init {
        // The values UtmData.updateUtmValue stored come back with their start times.
        for (param in UTM_PARAMS) {
            // An empty stored string becomes null, and a start time that does not parse becomes 0.
            param.utmValue = SettingsManager.getPreference("${param.type}_value_key").ifEmpty { null }
            param.updateTime = SettingsManager.getPreference("${param.type}_start_time_key").toLongOrNull() ?: 0L
        }
    }

    @JvmStatic
    fun captureParam(uri: Uri?, type: String) {
        try {
            // A URI without this query parameter leaves the stored value alone, and an unknown
            // type is ignored because findParam returns null.
            val param = uri?.getQueryParameter(type) ?: return
            findParam(type)?.updateUtmValue(param)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun findParam(type: String): UtmData? {
        for (param in UTM_PARAMS) {
            if (param.type == type) return param
        }
        return null
    }
}
