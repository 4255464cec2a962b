/*
 * Wraps one FlowInfo record as a savings record list row.
 */
package app.recharge.model

import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.FlowInfo

data class SavingsRecordItemEntity(
    val data: FlowInfo? = null
)
