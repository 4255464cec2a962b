/*
 * Shows a failed request's message as a toast on the dialog and ignores the code.
 */
package com.community.common.views.dialog

class ErrorMessageHandler(private val dialog: ChangeNameDialog) : (Int, String) -> Unit {

    override fun invoke(code: Int, errMsg: String) {
        dialog.showToast(errMsg)
    }
}
