/*
 * Forwards each download button state change to the detail download view so it can restyle its
 * pre-registration look.
 */
package app.detail2

import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView
import com.community.common.views.downloadbutton.ButtonStateCallback
import com.community.common.views.downloadbutton.CommunityDownloadButton

class DownloadButtonStateAdapter(val downloadBtnView: AppDetailDownloadBtnView) : ButtonStateCallback {
    override fun onStateChanged(state: CommunityDownloadButton.State) {
        downloadBtnView.updatePreRegisterStyle(state)
    }
}
