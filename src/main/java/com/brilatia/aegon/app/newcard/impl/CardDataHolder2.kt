package com.brilatia.aegon.app.newcard.impl

import com.brilatia.aegon.app.newcard.model.AppCardData
import logging.LogTags

class CardDataHolder2{
    /**
     * Must be assigned before it is read, or the lateinit access throws.
     */
    lateinit var data: AppCardData

    /** The card config's value for [key] as text; "" when it is absent. */
    fun getConfigString(key: String): String = data.config[key]?.toString() ?: ""
    companion object {
        private val LOG = LogTags.LOG_CARD

    }
}
