/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here; this
 * is the failure type its sign-in callback reports. */
package com.vk.id

sealed class VKIDAuthFail(val description: String) {
    class Canceled(description: String) : VKIDAuthFail(description)
    class FailedApiCall(description: String, val throwable: Throwable) : VKIDAuthFail(description)
    class FailedRedirectActivity(description: String, val throwable: Throwable?) : VKIDAuthFail(description)
    class NoBrowserAvailable(description: String, val throwable: Throwable?) : VKIDAuthFail(description)
    class FailedOAuth(description: String) : VKIDAuthFail(description)
    class FailedOAuthState(description: String) : VKIDAuthFail(description)
}
