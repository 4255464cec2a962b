/*
 * Refreshing the download button only asks the view to re-read its download state.
 */
package app.detail2

import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView

class AppDetailDownloadBtnRefresher(private val receiver: AppDetailDownloadBtnView) : () -> Unit {
    override fun invoke() {
        receiver.refreshDownloadState()
    }
}
