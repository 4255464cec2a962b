/*
 * Exposes one shared Logger2, created on first access of the object after init reads
 * AppLogConfig.tag.
 */
package com.brilatia.aegon.app.newcard.impl

import logging.AppLogConfig
import logging.Logger2
/**
 * 分类页面进入日志
 */
object EnterLogConstants {
    init {
        AppLogConfig.tag
    }

    @JvmField
    val categoryEnterLog = Logger2("CategoryEnterLog")
}
