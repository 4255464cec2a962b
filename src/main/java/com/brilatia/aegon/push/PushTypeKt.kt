/*
 * Maps a push's type string to a numeric type id. A "custom_" type uses the number after the
 * prefix, so "custom_42" gives 42, and falls back to the string's hashCode when that part is not
 * an integer. Named types get fixed ids, INSTALL_POP takes InstallTipsPopManager's id, and unknown
 * types get 300007.
 */
package com.brilatia.aegon.push

import com.brilatia.aegon.download.installtips.InstallTipsPopManager
import logging.Logger2

private val logger = Logger2("PushData")

fun PushData.getPushTypeId(): Int {//扩展函数
    val pushTypeId: Int = if (type.startsWith("custom_")) {
        type.removePrefix("custom_").toIntOrNull() ?: type.hashCode()
    } else {
        when(type)
        {
            "APKPURE_UPDATE" -> 300001
            "AUTO_PUSH" -> 300006
            "AUTO_PUSH_TASK" -> 300008
            "PACKAGE" -> 300002
            "SEARCH" -> 300003
            "TOPIC" -> 300004
            "SEARCH_EXPLORE" -> 300005
            "INSTALL_POP" -> InstallTipsPopManager.sourcePushId.toInt()
            "ORDER_POP" -> 300009
            "ACOMMUNITY_TASK_PUSH" -> 300010
            "ORDER_REMINDER" -> 300011
            "CUSTOMER_SERVICE" -> 300012
            else -> 300007
        }
    }
    return pushTypeId

}
