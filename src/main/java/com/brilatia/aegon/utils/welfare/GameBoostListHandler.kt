/*
 * In mode 0, copies a boost-list response's package names into DialogRegistry.pendingDialogs and
 * its day show limit into dialogCount, then returns Unit. Any other mode casts the input to
 * ByteArray, passes it to SilentAuthInfoUtils.a and returns that result.
 */
package com.brilatia.aegon.utils.welfare

import com.community.common.views.dialog.DialogRegistry
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.GetBoostGameListRsp
import com.vk.id.internal.auth.app.SilentAuthInfoUtils
import components.NetResponse

class GameBoostListHandler(val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        if (mode != 0) {
            return SilentAuthInfoUtils.a(p1 as ByteArray)
        }
        val response = p1 as NetResponse<Any>
        val rsp = response.body as GetBoostGameListRsp?
        if (rsp != null) {
            DialogRegistry.pendingDialogs.addAll(rsp.packageNames)
            DialogRegistry.dialogCount = rsp.dayShowLimit
        }
        return Unit
    }
}
