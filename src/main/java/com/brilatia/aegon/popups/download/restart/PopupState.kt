/*
 * Mutable holder for the tooltip window; the restart actions dismiss it and clear the reference.
 */
package com.brilatia.aegon.popups.download.restart

import app.ui.tooltip.TransformersTip

internal class PopupState() {
    var popupWindow: TransformersTip? = null
    var isShown = false
}
