/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here; this
 * holds the sign-out request and callback types. */
package com.vk.id.logout

interface VKIDLogoutCallback {
    fun onSuccess()
    fun onFail(fail: VKIDLogoutFail)
}

sealed class VKIDLogoutFail(val description: String) {
    class NotAuthenticated(description: String) : VKIDLogoutFail(description)
    class FailedApiCall(description: String, val throwable: Throwable) : VKIDLogoutFail(description)
}

class VKIDLogoutParams private constructor(val deviceId: String?) {
    class Builder {
        var deviceId: String? = null
        fun build(): VKIDLogoutParams = VKIDLogoutParams(deviceId)
    }
}

fun VKIDLogoutParams(initializer: VKIDLogoutParams.Builder.() -> Unit): VKIDLogoutParams =
    VKIDLogoutParams.Builder().apply(initializer).build()
