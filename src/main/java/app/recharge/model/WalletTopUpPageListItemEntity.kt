/*
 * Wraps one RechargeInfo record as a top-up page list row.
 */
package app.recharge.model

import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeInfo

data class WalletTopUpPageListItemEntity (
    val data: RechargeInfo? = null
)
