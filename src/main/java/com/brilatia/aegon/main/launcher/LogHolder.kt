package com.brilatia.aegon.main.launcher

import logging.Logger2

/** Logger of the launch reports (the report callbacks of the launcher). */
object LogHolder {
    @JvmField
    val logger = Logger2("LaunchReport")
}
