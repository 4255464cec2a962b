/*
 * Loads one page of wallet flow records and turns it into pager data for the list view model. The
 * first page also posts the loading flag. The first response carrying transaction types fills
 * itemsLiveData once, sorted by type. A failed request or an empty flow list yields an empty page
 * with hasPage false; otherwise each flow becomes a record item.
 */
package com.brilatia.aegon.wallet.viewmode

import com.brilatia.aegon.utils.RequestResult
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.FlowRsp
import app.recharge.model.SavingsRecordItemEntity
import app.recharge.model.SavingsRecordPagerData
class WalletSavingsListLoader(
    private val pager: Int,
    private val viewModel: WalletSavingsListViewMode,
    private val filter: Int?
) {

    suspend fun load(): SavingsRecordPagerData {
        if (pager == 0) {
            viewModel.logger.info("是首页加载，显示加载中动画")
            viewModel.loadingLiveData.postValue(true)
        }
        viewModel.logger.info("getRechargeRecord")

        val response: RequestResult<FlowRsp> =
            viewModel.service.getFlowRecords(filter, pager, viewModel.pageSize)
        val flowRsp: FlowRsp? = response.data

        // Runs before the hasData check, so types are taken from any response whose data is
        // non-null.
        if (flowRsp != null) {
            // Filled only while itemsLiveData is null or empty, so later pages and refreshes keep
            // the first set of types.
            if ((viewModel.itemsLiveData.value as Array<*>?).isNullOrEmpty() &&
                flowRsp.transactionInfos != null
            ) {
                viewModel.logger.info("初次加载，设置筛选类型数据")
                val transactionInfos = flowRsp.transactionInfos
                if (transactionInfos.size > 1) {
                    transactionInfos.sortWith(TransactionTypeComparator())
                }
                viewModel.itemsLiveData.postValue(flowRsp.transactionInfos)
            }
        }

        return if (!response.hasData) {
            viewModel.logger.info("getRechargeRecord请求失败, 错误码: ${response.code}, 消息: ${response.message}")
            SavingsRecordPagerData(
                pager = pager,
                data = arrayListOf(),
                hasPage = false,
            )
        } else if (flowRsp?.flowInfos.isNullOrEmpty()) {
            viewModel.logger.info("getRechargeRecord请求成功，但流水数据为空")
            SavingsRecordPagerData(
                pager = pager,
                data = arrayListOf(),
                hasPage = false,
            )
        } else {
            viewModel.logger.info("getRechargeRecord请求成功，返回流水数据 ${flowRsp?.flowInfos?.size ?: 0} 条")
            val list = arrayListOf<SavingsRecordItemEntity>()
            flowRsp?.flowInfos?.forEach {
                list.add(SavingsRecordItemEntity(it))
            }
            SavingsRecordPagerData(
                pager = pager,
                data = list,
                hasPage = if (list.size < viewModel.pageSize) false else true,
            )
        }
    }


}
