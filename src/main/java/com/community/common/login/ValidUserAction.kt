/*
 * A function object with two behaviours chosen by mType. Type 0 handles a user-validity response:
 * it always stamps lastLoginTime, and if the body has no user it logs out. If the user has a
 * non-empty token, it updates the stored info instead, and a null body changes nothing. Type 0
 * returns Unit. Any other type formats a DestTrafficEntry as "dest[route](domain|ip,size)".
 * Example: dest "a.com", route "r" and a domain entry give "a.com[r](domain," followed by the
 * formatted byte count and ")".
 */
package com.community.common.login

import android.text.TextUtils
import com.community.application.CommunityApplicationLike
import com.zaldetro.booster.sdk.dto.DestTrafficEntry
import com.zaldetro.booster.sdk.manager.TrafficStatsManager
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.ValidUserRsp
import components.NetResponse

class ValidUserAction(private val mType: Int) : (Any?) -> Any? {

    override fun invoke(arg1: Any?) : Any? {
        when (mType) {
            0 -> {
                val res = arg1 as NetResponse<Any>
                LoginManager.logger.info("validUser finished: " + res.isSuccessful + ", ")

                // Set before the body is checked, so failed or empty responses also update it.
                LoginManager.lastLoginTime = System.currentTimeMillis()

                val body = res.body
                val rsp = body as ValidUserRsp?
                val user = rsp?.user

                val token =
                    CommunityApplicationLike.getChannelConfig2().getHeaders().userInfo.token

                // 不把 token 明文写入日志
                LoginManager.logger.info("data check: " + (body != null) + ", " + (user != null) + ", " + (if (token.isNullOrEmpty()) "empty" else "***"))
                if (body != null && user == null) {
                    LoginManager.logout(LoginManager.getApplication())
                } else if (user != null && !TextUtils.isEmpty(user.token)) {
                    LoginManager.updateUserInfo(user)
                }
                return Unit
            }

            else -> {
                val it = arg1 as DestTrafficEntry
                val sb = StringBuilder()
                sb.append(it.dest).append('[').append(it.route).append("]")
                sb.append("(").append(if (it.is_domain) "domain" else "ip").append(",")
                sb.append(TrafficStatsManager.formatBytes(it.totalBytes))
                sb.append(")")
                return sb.toString()
            }
        }
    }
}
