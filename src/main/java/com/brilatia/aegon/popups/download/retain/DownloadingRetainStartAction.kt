/*
 * Wraps a retain dialog so that show runs its dismissDialog.
 */
package com.brilatia.aegon.popups.download.retain

class DownloadingRetainStartAction(
    private val dialog: DownloadRetainDialog,
) {
        fun show() {
            dialog.dismissDialog()
        }
}
