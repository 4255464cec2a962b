/*
 * Turns a Credential Manager response into a token result for a login callback. Only a custom
 * credential whose type equals the Google ID token type is accepted. It is parsed into a
 * GoogleIdTokenCredential, whose id and ID token become the TokenInfo id and token. The profile
 * fields are bundled as a JSON string in extData. A parsing failure is logged and reported through
 * onError, as is any other credential shape.
 */
package com.community.common.login.adapter.impl

import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialResponse
import app.callback2.CallbackHolder
import com.community.common.login.adapter.LoginAdapterAuthFailedException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import logging.Logger2
import org.json.JSONObject

class GoogleLoginResultHandler: CallbackHolder() {
    companion object {

        val logger = Logger2("GoogleLoginAdapter")

        fun handleCredentialResponse(
            result: GetCredentialResponse,
            callback: CallbackHolder.TokenCallback
        ) {
            // Exactly one callback method is called on every path: onSuccess once parsing
            // succeeds, otherwise onError.
            when (val credential = result.credential) {
                is CustomCredential -> {
                    if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        try {
                            val googleIdTokenCredential = GoogleIdTokenCredential
                                .createFrom(credential.data)
                            val token = googleIdTokenCredential.idToken
                            val key = googleIdTokenCredential.id
                            // This local shadows the response parameter. JSONObject.put with a
                            // null value removes the key, so absent profile fields are missing
                            // from the string rather than stored as null.
                            val result = JSONObject().apply {
                                put("displayName", googleIdTokenCredential.displayName)
                                put("familyName", googleIdTokenCredential.familyName)
                                put("givenName", googleIdTokenCredential.givenName)
                                put("id", key)
                                put("idToken", token)
                                put("phoneNumber", googleIdTokenCredential.phoneNumber)
                                put("profilePictureUri", googleIdTokenCredential.profilePictureUri?.toString())
                            }.toString()

                            // The id and token appear twice, as TokenInfo fields and again inside
                            // the extData JSON.
                            val tokenInfo = CallbackHolder.TokenInfo(
                                id = key,
                                token = token,
                                extData = result
                            )

                            callback.onSuccess(tokenInfo)
                        } catch (e: GoogleIdTokenParsingException) {
                            // The error passed on has an empty message, so only its cause
                            // describes the parsing problem.
                            logger.error("Received an invalid google id token response", e)
                            callback.onError(
                                LoginAdapterAuthFailedException(
                                    message = "",
                                    cause = e
                                )
                            )
                        }
                    } else {
                        // Catch any unrecognized credential type here.
                        callback.onError(
                            LoginAdapterAuthFailedException(
                                message = "[1]Unexpected type of credential.",
                                cause = null
                            )
                        )
                    }
                }

                else -> {
                    // The [1] and [2] prefixes tell apart a custom credential of the wrong type
                    // and a credential that is not custom at all.
                    callback.onError(
                        LoginAdapterAuthFailedException(
                            message = "[2]Unexpected type of credential.",
                            cause = null
                        )
                    )
                }
            }
        }
    }
}
