/*
 * Icon sub-view on the shared base, with a class-wide tagged logger and a request code constant of
 * 101.
 */
package com.brilatia.aegon.popups.quickV2.remoteview

import logging.Logger2

internal class QuickNotificationSubIconView : QuickNotificationSubBaseView() {
    companion object {
        private val logger: Logger2? = Logger2("QuickNotificationV2|QuickNotificationTitleIconView")
        private const val ICON_REQUEST_CODE: Int = 101
    }
}
