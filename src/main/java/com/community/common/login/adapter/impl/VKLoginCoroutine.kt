/*
 * Starts VK ID authorization and reports its outcome through the token callback. onAuth builds a
 * TokenInfo from the access token and stores the whole token, serialized to JSON, as extData.
 * onFail maps a cancel to onException(null) and every other failure to onError. Each outcome,
 * including a throw while starting, sets the shared VKLoginState.inProgress flag to false. This
 * function never sets the flag to true.
 */
package com.community.common.login.adapter.impl

import app.callback2.CallbackHolder
import com.brilatia.aegon.helper.gson.JsonUtils
import com.community.common.login.adapter.LoginAdapterAuthFailedException
import com.vk.id.AccessToken
import com.vk.id.VKID
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.Prompt
import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.auth.VKIDAuthParams

suspend fun VKLoginCoroutine(
    callback: CallbackHolder.TokenCallback
) {
    try {
        val vkid = VKID.instance

        vkid.authorize(
            object : VKIDAuthCallback {
                override fun onAuth(accessToken: AccessToken) {
                    // The flag is cleared first, so it is already false even if building the
                    // result below throws.
                    VKLoginState.inProgress.set(false)

                    val jsonSafely = JsonUtils.toJsonSafely(
                        JsonUtils.getGson(),
                        accessToken
                    )

                    val callbackInfo = CallbackHolder.TokenInfo(
                        id = accessToken.userID.toString(),
                        token = accessToken.token,
                        extData = jsonSafely!!
                    )

                    callback.onSuccess(callbackInfo)
                }

                override fun onFail(fail: VKIDAuthFail) {
                    VKLoginState.inProgress.set(false)

                    // The simple class name and description are joined by a colon. For example, a
                    // FailedApiCall with description d gives "FailedApiCall:d".
                    val errorCode = "${fail::class.java.simpleName}:${fail.description}"
                    if (fail is VKIDAuthFail.Canceled) {
                        // A cancel carries no exception, unlike every other failure.
                        callback.onException(null)
                    } else {
                        // Only these three failure kinds supply a throwable to use as cause; any
                        // other kind gets a null cause.
                        val exception = when(fail) {
                            is VKIDAuthFail.FailedApiCall -> {
                                fail.throwable
                            }

                            is VKIDAuthFail.FailedRedirectActivity -> {
                                fail.throwable
                            }

                            is VKIDAuthFail.NoBrowserAvailable -> {
                                fail.throwable
                            }

                            else -> null
                        }
                        callback.onError(LoginAdapterAuthFailedException(
                            message = errorCode,
                            cause = exception
                        ))
                    }
                }
            },
            VKIDAuthParams {
                // Requests only the email scope and passes the LOGIN prompt option.
                prompt = Prompt.LOGIN
                scopes = setOf(
                    "email",
                )
            }
        )
    } catch (th: Throwable) {
        // A throw while starting authorization still clears the flag and is logged. It reaches the
        // callback as onError, with the original throwable as cause.
        VKLoginState.inProgress.set(false)

        VKLoginState.logger.error("Unable to start VK authorization", th)

        callback.onError(
            LoginAdapterAuthFailedException(
                message = "Unable to start VK authorization",
                cause = th
            )
        )
    }
}
