package com.brilatia.aegon.wallet.viewmode

import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp

/**
 * Holds the whole RechargeRsp, so whoever catches it can read the server response.
 */
internal class RiskControlException(
    val data: RechargeRsp
) : Exception()
