package com.community.common.login.udbservice

import android.app.Activity
import app.account.LoginPlatform
import app.callback2.CallbackHolder
import com.community.common.login.LoginManager
import com.community.common.login.adapter.impl.VKLoginCoroutine
import com.community.common.login.adapter.impl.VKLoginState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import kotlin.coroutines.resume

/**
 * Third-party accounts for the "me info" bind rows: the OAuth pages of Discord, Telegram and X are
 * opened through the login flow, and the Google and VK tokens are fetched for the bind request.
 */
object ThirdLoginBindUtils {

    private val logger = Logger2("ThirdLoginBindUtils")

    /** The Google account's tokens sent with a "gg" bind request. */
    class GoogleToken(val idToken: String, val accessToken: String?)

    /** The VK access token and its user id, sent with a "vk" bind request. */
    class VKToken(val token: String, val userID: String)

    @JvmStatic
    fun callDiscordPage(activity: Activity) = LoginManager.login(activity, LoginPlatform.DISCORD, null)

    @JvmStatic
    fun callTgOauthPage(activity: Activity) = LoginManager.login(activity, LoginPlatform.TELEGRAM, null)

    @JvmStatic
    fun callXPage(activity: Activity) = LoginManager.login(activity, LoginPlatform.X, null)

    /**
     * Google sign-in needs the app's server client id, which this build does not carry: there is
     * no token to bind with, so the answer is null.
     */
    suspend fun getGoogleToken(activity: Activity): GoogleToken? {
        logger.info("google sign-in is not available in ${activity.localClassName}")
        return null
    }

    /**
     * Runs the VK authorization in [scope] and waits for it: the token on success, null when it
     * fails, is cancelled, or another VK authorization is still pending.
     */
    suspend fun getVKToken(scope: CoroutineScope): VKToken? {
        if (!VKLoginState.inProgress.compareAndSet(false, true)) {
            logger.info("vk authorization already in progress")
            return null
        }
        return suspendCancellableCoroutine { cont ->
            val callback = object : CallbackHolder.TokenCallback {
                override fun onException(throwable: Throwable?) {
                    if (cont.isActive) cont.resume(null)
                }

                override fun onSuccess(info: CallbackHolder.TokenInfo) {
                    if (cont.isActive) cont.resume(VKToken(info.token, info.id))
                }

                override fun onError(throwable: Throwable) {
                    logger.warn("vk authorization failed", throwable)
                    if (cont.isActive) cont.resume(null)
                }
            }
            cont.invokeOnCancellation { VKLoginState.inProgress.set(false) }
            scope.launch { VKLoginCoroutine(callback) }
        }
    }
}
