package com.community.common.views.dialog

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The set-password step's confirm of the change-email dialog, launched in the activity's scope:
 * sets the new password and closes the dialog (CmtyEditBindEmailDialog.setPasswordAndFinish).
 */
internal class SetPasswordCoroutine(
    private val dialog: CmtyEditBindEmailDialog,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        dialog.setPasswordAndFinish()
    }
}
