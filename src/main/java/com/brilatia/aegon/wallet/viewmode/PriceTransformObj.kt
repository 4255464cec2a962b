/*
 * Holds a price id, a pay channel and a channel list. toString prints the array's contents rather
 * than its identity.
 */
package com.brilatia.aegon.wallet.viewmode

import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.PayChannel

data class PriceTransformObj(
    val priceId: Long?,
    val payChannel: PayChannel?,
    val priceList: Array<PayChannel>?
) {
    override fun toString(): String {
        return "PriceTransformObj(id=$priceId, payChannel=$payChannel, newList=${priceList.contentToString()})"
    }
}
