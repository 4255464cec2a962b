package com.community.common.views.dialog

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The forgot-password step's confirm, launched in the login activity's scope: checks the emailed
 * code and moves on to the set-password page (CmtyEmailLoginDialog.verifyForgetPasswordCode).
 */
class VerifyEmailCodeJob(
    private val dialog: CmtyEmailLoginDialog,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        dialog.verifyForgetPasswordCode()
    }
}
