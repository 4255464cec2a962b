package com.brilatia.aegon.app.newcard.impl

import com.brilatia.aegon.app.newcard.model.AppCardData
import logging.LogTags

class CardDataHolder2{
    /**
     * Must be assigned before it is read, or the lateinit access throws.
     */
    lateinit var data: AppCardData
    companion object {
        private val LOG = LogTags.LOG_CARD

    }
}
