/*
 * Lazily creates one ReminderFrequencyManager for the CanceledDownloadRetain type, shared by all
 * callers.
 */
package com.brilatia.aegon.popups.download.retain

import app.appcontext.ReminderFrequencyManager
import app.appcontext.ReminderType

object RetainLazyHolder {
    val manager by lazy { ReminderFrequencyManager(ReminderType.CanceledDownloadRetain) }
}
