package com.brilatia.clean.activity

/**
 * The cleaning feature a page was opened for; the finish page picks its scene, icon and texts by
 * it.
 */
enum class CleanMode {
    NONE,
    NORMAL_CLEAN,
    IMAGE_CLEAN,
    VIDEO_CLEAN,
    AUDIO_CLEAN,
    BIG_FILE_CLEAN,
    APP_CLEAN,
    DUPLICATE,
    NOTIFICATION_CLEAN,
    BATTERY_OPT,
    BATTERY_OPT_IMMEDIATE,
}
