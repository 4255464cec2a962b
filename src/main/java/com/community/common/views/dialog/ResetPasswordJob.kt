package com.community.common.views.dialog

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The set-password step's confirm, launched in the login activity's scope: sets the new password
 * and logs in with it (CmtyEmailLoginDialog.resetForgottenPassword).
 */
class ResetPasswordJob(
    private val dialog: CmtyEmailLoginDialog,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        dialog.resetForgottenPassword()
    }
}
