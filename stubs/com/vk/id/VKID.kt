/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here; this
 * entry point answers every sign-in with a failure (no VK service behind it) and logs out nothing. */
package com.vk.id

import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.auth.VKIDAuthParams
import com.vk.id.internal.di.VKIDDeps
import com.vk.id.logout.VKIDLogoutCallback
import com.vk.id.logout.VKIDLogoutFail
import com.vk.id.logout.VKIDLogoutParams

class VKID internal constructor(internal val deps: VKIDDeps) {

    /** Starts a sign-in; with no VK service in this build it fails with [VKIDAuthFail.FailedApiCall]. */
    fun authorize(callback: VKIDAuthCallback, params: VKIDAuthParams = VKIDAuthParams {}) {
        val error = IllegalStateException("VK ID sign-in is not available (prompt=${params.prompt}, scopes=${params.scopes})")
        callback.onFail(VKIDAuthFail.FailedApiCall(a(error).toString(), error))
    }

    /** Signs out; nobody is ever signed in here, so it fails with [VKIDLogoutFail.NotAuthenticated]. */
    fun logout(callback: VKIDLogoutCallback, params: VKIDLogoutParams = VKIDLogoutParams {}) {
        callback.onFail(VKIDLogoutFail.NotAuthenticated("Not authenticated"))
    }

    companion object {
        @JvmStatic
        val instance: VKID by lazy { VKID(VKIDDeps()) }

        /** The log line for a failed call. */
        @JvmStatic
        fun a(throwable: Throwable): Any = "VK ID call failed: $throwable"

        /** The dependency container's description. */
        @JvmStatic
        fun b(deps: VKIDDeps): Any = deps.toString()

        /** Makes a VKID instance on this dependency container (the given one is only a template). */
        @JvmStatic
        fun c(deps: VKIDDeps, vkid: VKID): Any = if (vkid.deps === deps) vkid else VKID(deps)
    }
}
