/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here; this
 * is the token type its callbacks hand over. */
package com.vk.id

data class AccessToken(
    val token: String,
    val idToken: String?,
    val userID: Long,
    val expireTime: Long,
    val userData: VKIDUser,
)

data class VKIDUser(
    val firstName: String,
    val lastName: String,
    val phone: String? = null,
    val photo50: String? = null,
    val photo100: String? = null,
    val photo200: String? = null,
    val email: String? = null,
)
