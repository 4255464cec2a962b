/*
 * Switches to the main dispatcher before running a redeem request, because
 * `RedeemRequestCoroutine` reads and changes the dialog's views.
 */
package com.community.common.views.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClickRedeemCoroutine(val redeemDialog: CmtyRedeemCodeDialog) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            RedeemRequestCoroutine(redeemDialog).run()
        }
    }
}
