/*
 * Looks up the main tab activity, ignores the result, and logs the lookup error on every call.
 */
package com.brilatia.aegon.popups.download.retain

import com.brilatia.aegon.utils.AppLogger
import app.globals.ActivityStack

class DownloadingRetainExitLogAction(
    private val dialog: DownloadRetainDialog,
) {
        fun show() {
            ActivityStack.getInstance().findMainTab<android.app.Activity>()
            AppLogger.e("DownloadingRetainLog", "find mainTab error.")
        }
}
