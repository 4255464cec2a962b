/*
 * Holds the logger shared by the channel notification runnable.
 */
package com.brilatia.aegon.utils

import logging.Logger2

object TelegramNotificationLog {
    @JvmField
    val logger = Logger2("TelegramNotificationHelperLog")
}
