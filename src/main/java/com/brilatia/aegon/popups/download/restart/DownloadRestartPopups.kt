package com.brilatia.aegon.popups.download.restart

/**
 * The restart-download pop-up's state: its open tooltip, which the main tabs dismiss and clear when
 * the user leaves the home and store pages.
 */
object DownloadRestartPopups {
    internal val popupHolder = PopupState()
}
