/*
 * Abstract source of the retention popup configuration, so callers can fetch it without depending
 * on how the request is made.
 */
package app.dalvatia

import app.exit.retain.ExitRetainParams
import com.brilatia.aegon.utils.RequestResult
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetDalvaTiaRsp

abstract class DalvaTiaSource {

    /**
     * 拉取留存弹窗配置
     *
     * @return 远端留存弹窗响应
     */
    abstract suspend fun fetchDalvaTia(exitRetainParams: ExitRetainParams): RequestResult<GetDalvaTiaRsp>
}
