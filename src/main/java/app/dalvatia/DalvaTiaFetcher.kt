/*
 * Builds the exit retention popup request from ExitRetainParams and sends it as a named command.
 * The response is parsed into GetDalvaTiaRsp and returned wrapped in RequestResult, with the
 * caller suspended until it arrives.
 */
package app.dalvatia

import app.exit.retain.ExitRetainParams
import com.brilatia.aegon.utils.RequestResult
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetDalvaTiaReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetDalvaTiaRsp

class DalvaTiaFetcher : DalvaTiaSource() {

    override suspend fun fetchDalvaTia(params: ExitRetainParams): RequestResult<GetDalvaTiaRsp> {
        val request = GetDalvaTiaReq().apply {
            visitPage = params.visitPage
            slug = params.packageName.orEmpty()
            // A null or non-numeric skuId becomes 0, so "123" gives 123 while "12a" or null gives
            // 0L.
            skuId = params.skuId?.toLongOrNull() ?: 0L
            triggerType = params.triggerType.orEmpty()
            // Login state is read when the request is built, not when the params were created.
            qimeiHasLogin = LoginManager.isQimeiLoggedIn()
            exitTarget = params.exitTarget.orEmpty()
            orderId = params.orderId.orEmpty()
        }
        return SuspendRequestUtils.requestCommand(
            PROTOCOL_GET_RETAIN_POPUP, GetDalvaTiaRsp::class.java, request
        )
    }

    private companion object {
        private val PROTOCOL_GET_RETAIN_POPUP = "acommunity_get_retain_popup"
    }
}
