package app.account

import com.google.gson.annotations.Expose as a_2

/**
 * All fields are val, but authInfo is a LoginToken whose fields can still change.
 */
class UserInfo2(
    @a_2
    val id: Long,
    @a_2
    val name: String,
    @a_2
    val logo: String,
    @a_2
    val email: String,
    @a_2
    val phone: String,
    @a_2
    val loginType: LoginPlatform,
    @a_2
    val authInfo: LoginToken,
    @a_2
    val HYSDKUid: String,
    @a_2
    val logoStatus: Int
)
