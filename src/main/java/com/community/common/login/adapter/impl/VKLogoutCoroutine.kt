/*
 * Asks the VK ID SDK to log out and tells the caller nothing. A failure reported by the SDK is
 * logged at info level with only its class name. A throw while starting is logged as an error.
 */
package com.community.common.login.adapter.impl

import com.vk.id.VKID
import com.vk.id.logout.VKIDLogoutCallback
import com.vk.id.logout.VKIDLogoutFail
import com.vk.id.logout.VKIDLogoutParams

suspend fun VKLogoutCoroutine() {
    try {
        val vkid = VKID.instance

        vkid.logout(
            object : VKIDLogoutCallback {
                override fun onFail(fail: VKIDLogoutFail) {
                    VKLoginState.logger.info("VK logout failed: ${fail::class.java.simpleName}")
                }

                // Nothing is needed on success.
                override fun onSuccess() {
                }
            },
            VKIDLogoutParams {
            }
        )

    } catch (th: Throwable) {
        VKLoginState.logger.error("Unable to start VK logout", th)

    }
}
