/*
 * Waits 3.5 seconds without blocking the caller, then dismisses the entry view's tip popup if it
 * is still showing and its Activity is not finishing.
 */
package com.brilatia.aegon.widgets.button

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.dismissDownloadPopup(downloadEntryView: DownloadEntryView) {
    withContext(Dispatchers.IO) { delay(3500L) }

    val popupWindow = downloadEntryView.tipPopup ?: return

    try {
        if (popupWindow.isShowing) {
            val context = downloadEntryView.mContext
            if (context is Activity && context.isFinishing) return
            popupWindow.dismiss()
        }
    } catch (e: Exception) {
    } finally {
        // This runs on every path past the null check, including the finishing-Activity return and
        // a thrown exception, so a later call returns at once.
        downloadEntryView.tipPopup = null
    }
}
