package com.brilatia.aegon.utils.welfare

import android.os.Handler
import android.os.Looper
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetWelfareEnterInfoRsp
import components.NetResponse

/**
 * Takes the welfare entry of a get_welfare_enter_info answer: with retcode 0 the entry info and
 * the game store entry are stored in WelfareUtil and the listeners are told on the main thread;
 * any other answer keeps what WelfareUtil held.
 */
class WelfareEnterInfoHandler : (NetResponse<Any>) -> Unit {
    override fun invoke(response: NetResponse<Any>) {
        val rsp = response.body as GetWelfareEnterInfoRsp? ?: return
        if (!response.isSuccessful || rsp.retcode != 0) return
        WelfareUtil.enterInfo = rsp.welfareEnterInfo
        WelfareUtil.gameStoreEnterInfo = rsp.gameStoreEnterInfo
        Handler(Looper.getMainLooper()).post { DispatchEntryInfoCoroutine.run() }
    }
}
