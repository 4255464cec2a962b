/*
 * Wraps a retain dialog so that show closes it.
 */
package com.brilatia.aegon.popups.download.retain

class DownloadingRetainDismissAction(
    private val dialog: DownloadRetainDialog,
) {
        fun show() {
            dialog.dismiss()
        }
}
