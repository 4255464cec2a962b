/*
 * Title sub-view on the shared base, with a request code constant of 102.
 */
package com.brilatia.aegon.popups.quickV2.remoteview

internal class QuickNotificationSubTitleView : QuickNotificationSubBaseView() {
    companion object {
        private const val TITLE_REQUEST_CODE: Int = 102
    }
}
