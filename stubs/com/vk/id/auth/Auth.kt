/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here; this
 * holds the sign-in request and callback types. */
package com.vk.id.auth

import com.vk.id.AccessToken
import com.vk.id.VKIDAuthFail

enum class Prompt { BLANK, LOGIN, CONSENT }

interface VKIDAuthCallback {
    fun onAuth(accessToken: AccessToken)
    fun onFail(fail: VKIDAuthFail)
}

class VKIDAuthParams private constructor(
    val prompt: Prompt,
    val scopes: Set<String>,
    val state: String?,
) {
    class Builder {
        var prompt: Prompt = Prompt.BLANK
        var scopes: Set<String> = emptySet()
        var state: String? = null
        fun build(): VKIDAuthParams = VKIDAuthParams(prompt, scopes, state)
    }
}

/** Builds sign-in parameters: VKIDAuthParams { prompt = Prompt.LOGIN; scopes = setOf("email") }. */
fun VKIDAuthParams(initializer: VKIDAuthParams.Builder.() -> Unit): VKIDAuthParams =
    VKIDAuthParams.Builder().apply(initializer).build()
