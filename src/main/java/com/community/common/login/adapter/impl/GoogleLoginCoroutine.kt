/*
 * Requests a credential from the Credential Manager and reports the result to the given token
 * callback. A response is handed to GoogleLoginResultHandler, which parses it and calls onSuccess
 * or onError. A GetCredentialException is sorted by type. A user cancel goes to onException, and
 * other cancellations go to onError, with network text when offline. A provider configuration
 * problem goes to onError with a localized tip, and anything else is recorded in Crashlytics
 * before onError.
 */
package com.community.common.login.adapter.impl

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import app.callback2.CallbackHolder
import com.brilatia.aegon.utils.NetworkUtils
import com.zendedex.community.R
import com.community.common.login.adapter.LoginAdapterAuthFailedException
import com.google.firebase.crashlytics.FirebaseCrashlytics

suspend fun GoogleLoginCoroutine(
    credentialManager: CredentialManager,
    context: Context,
    request: GetCredentialRequest,
    callback: CallbackHolder.TokenCallback
) {
    try {
        val result = credentialManager.getCredential(
            context,
            request
        )

        GoogleLoginResultHandler.handleCredentialResponse(result, callback)
    } catch (e: GetCredentialException) {
        when (e) {
            is GetCredentialCancellationException -> {
                // A cancellation counts as user-initiated only when its message contains this
                // phrase, ignoring case; a null message falls through to the else branch.
                if (e.message?.contains("Cancelled by user", true) == true) {
                    callback.onException(e)
                } else {
                    // When offline, the original exception is dropped and replaced by one carrying
                    // the localized network-failure text, with no cause.
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        val tip = context.getString(R.string.network_connection_failed)
                        callback.onError(LoginAdapterAuthFailedException(tip, null))
                    } else {
                        callback.onError(e)
                    }
                }
            }
            is GetCredentialProviderConfigurationException -> {
                // The original exception stays attached as cause, so the callback sees both the
                // tip and the provider error.
                val tip = context.getString( R.string.google_login_unsupported_tip)
                callback.onError(LoginAdapterAuthFailedException(
                    message = tip,
                    cause = e
                ))
            }
            else -> {
                // Only unrecognized credential errors are sent to Crashlytics; cancellations and
                // configuration problems are not.
                FirebaseCrashlytics.getInstance().recordException(e)
                callback.onError(e)
            }
        }
    }
}
