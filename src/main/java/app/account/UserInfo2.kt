/*
 * Immutable user profile with identity, contact, login platform, LoginToken and logo status
 * fields, each marked @Expose for Gson.
 */
package app.account

import com.google.gson.annotations.Expose

class UserInfo2(
    @Expose
    val id: Long,
    @Expose
    val name: String,
    @Expose
    val logo: String,
    @Expose
    val email: String,
    @Expose
    val phone: String,
    @Expose
    val loginType: LoginPlatform,
    @Expose
    val authInfo: LoginToken,
    @Expose
    val HYSDKUid: String,
    @Expose
    val logoStatus: Int
)
