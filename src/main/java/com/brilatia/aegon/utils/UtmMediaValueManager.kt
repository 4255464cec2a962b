package com.brilatia.aegon.utils

import android.net.Uri
import logging.TagLogger

object UtmMediaValueManager {
    @JvmField
    val LOG = TagLogger("UtmMediaValueManagerTag")

    @JvmField
    val UTM_PARAMS = arrayOf(UtmParam("utm_media"), UtmParam("utm_term"))

    @JvmStatic
    fun captureParam(uri: Uri?, type: String) {
        try {
            val param = uri?.getQueryParameter(type) ?: return
            findParam(type)?.updateUtmValue(param)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun findParam(type: String): UtmParam? {
        for (param in UTM_PARAMS) {
            if (param.type == type) return param
        }
        return null
    }
}
