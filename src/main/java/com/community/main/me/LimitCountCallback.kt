/*
 * Takes the response to a limit-count update and, when it succeeded, writes the returned count
 * into the owner's login info view.
 */
package com.community.main.me

import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateLimitCountRsp
import components.NetResponse

class LimitCountCallback(
    private val limitType: Int,
    private val owner: MeFragment
) : (NetResponse<Any>) -> Unit {
    override fun invoke(response: NetResponse<Any>) {
        val result = response.body as UpdateLimitCountRsp?
        if (result?.retcode != 0) return
        // Type 2 sets the name count and type 1 the email count; any other type is ignored.
        when (limitType) {
            2 -> owner.loginInfoView.setNameTimes(result.count)
            1 -> owner.loginInfoView.setEmailTimes(result.count)
        }
    }

}
