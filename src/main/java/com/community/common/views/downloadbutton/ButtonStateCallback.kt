/*
 * Callback that receives a CommunityDownloadButton.State when the button's state changes.
 */
package com.community.common.views.downloadbutton

interface ButtonStateCallback {
    fun onStateChanged(state: CommunityDownloadButton.State)
}
