package com.brilatia.aegon.aigc

import logging.LogTags
import logging.Logger2

/**
 * Holds the single Logger2 used by the AIGC popup code, created once on the object's first access.
 */
object AigcLogHolder {
    @JvmField
    val logger: Logger2

    init {
        val sub = LogTags.tag
        logger = Logger2("AIGCTaskPopupWindowsLog")
    }
}
