/*
 * Asks the Credential Manager to clear the credential state it holds for the app, so credential
 * providers can reset any sign-in state they keep.
 */
package com.community.common.login.adapter.impl

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

suspend fun GoogleLogoutCoroutine(context: Context) {
    try {
        val credentialManager = CredentialManager.create(context)
        val request = ClearCredentialStateRequest()
        credentialManager.clearCredentialState(request)
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
