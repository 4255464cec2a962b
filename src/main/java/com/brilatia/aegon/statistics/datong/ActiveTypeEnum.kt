package com.brilatia.aegon.statistics.datong

/**
 * How a download was started; its ordinal is the "fast_download_type" / active_type value that
 * links and reports carry (the same three start modes as AppClientEvent's MICRO_DOWNLOAD_*, after
 * the plain one).
 */
object ActiveTypeEnum {
    enum class ActiveType {
        ACTIVE_TYPE_NORMAL,
        ACTIVE_TYPE_FAST_DOWNLOAD,
        ACTIVE_TYPE_H5_FAST_DOWNLOAD,
        ACTIVE_TYPE_H5_NORMAL_DOWNLOAD,
    }
}
